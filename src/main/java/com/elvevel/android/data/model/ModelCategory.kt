/*
 * Category with an integer id and a title; isFree is mutable and defaults to false when omitted.
 */
package com.elvevel.android.data.model

data class ModelCategory(val id:Int,val title:String,var isFree:Boolean=false)
