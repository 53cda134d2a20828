package com.cylavel.coreradio.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * imageName is a drawable resource name.
 */
@Entity(tableName = "radio")
data class RadioEntity(
    @PrimaryKey val id: Long,
    val name: String,
    @ColumnInfo(name = "image") val imageName: String,
    val position: Long,
    val keywords: String
)
