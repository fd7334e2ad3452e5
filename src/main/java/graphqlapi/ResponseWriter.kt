package graphqlapi

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller

/** A response writer, as the remote-config list writers reach it. */
interface ResponseWriter {
    interface ListItemWriter {
        fun writeString(value: String?)

        fun writeObject(marshaller: ResponseFieldMarshaller?)
    }
}

/** Writes a query's variables to [LoyaltyPointView]. */
interface BannerViewHolder {
    fun marshal(writer: LoyaltyPointView)
}

/** Writes query variables: writeField an int. */
interface LoyaltyPointView {
    fun writeField(value: Int?, name: String)
}
