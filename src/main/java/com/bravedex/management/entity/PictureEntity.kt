package com.bravedex.management.entity

import java.io.Serializable

/**
 * One cell of a photo grid: a picture at a local path, or (drawable not 0) the add-photo tile
 * showing that drawable.
 */
class PictureEntity(var path: String, var drawable: Int) : Serializable
