package com.torlanix.module.hotsale

import app.error.NextSubscriber
import app.error.SubscriberFactory

/** A subscriber handing each item, as [T], to [onNext]; errors go where the factory's subscribers send them. */
@Suppress("UNCHECKED_CAST")
internal fun <T> SubscriberFactory.createSubscriber(onNext: (T) -> Unit): NextSubscriber =
    SubscriberFactory.createSubscriber { item: Any? -> onNext(item as T) }
