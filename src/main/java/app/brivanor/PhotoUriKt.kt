/*
 * Looks up a saved image in MediaStore by its folder and file name and returns its content Uri, or
 * null when nothing matches.
 */
package app.brivanor

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.torlanix.base.config.AppConfigHelper

/**
 * Search [ MediaStore.Images.Media.EXTERNAL_CONTENT_URI] to find [photoName]
 */
fun findPhotoUri(contentResolver: ContentResolver, photoName: String): Uri? {
    val projection = arrayOf(MediaStore.Images.Media._ID)
    val selection = "${MediaStore.Images.Media.RELATIVE_PATH}=? AND " +
        "${MediaStore.Images.Media.DISPLAY_NAME}=? "
    // MediaStore stores RELATIVE_PATH with a trailing slash, so the folder must end in "/" to
    // match exactly.
    val selectionArgs = arrayOf("${getPicturesRelativePath()}/", photoName)

    val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    return contentResolver.query(images, projection, selection, selectionArgs, null)?.use {
        // When several rows match, the first row's id is used; with zero rows, or a null cursor,
        // the result is null.
        if (it.count >= 1) {
            it.moveToFirst()
            ContentUris.withAppendedId(
                images,
                it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)),
            )
        } else {
            null
        }
    }
}

/**
 * Builds the folder under the shared Pictures directory, for example "Pictures/" followed by the
 * configured folder name.
 */
fun getPicturesRelativePath(): String {
    return Environment.DIRECTORY_PICTURES + "/" + AppConfigHelper.picturesFolderName
}
