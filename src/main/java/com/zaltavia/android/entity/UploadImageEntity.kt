/*
 * Models an image upload response whose data holds status, source, domain, width and height.
 */
package com.zaltavia.android.entity

data class UploadImageEntity(
    val code: Int,
    val msg: String,
    val data: ImageData
):BaseEntity(){
    data class ImageData(
        val status: String,
        val img_source: String,
        val width: Int,
        val height: Int,
        val img_domain: String
    ):BaseEntity()
}
