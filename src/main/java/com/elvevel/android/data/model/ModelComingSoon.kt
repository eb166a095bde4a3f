/*
 * Wraps a reassignable list of nullable ComingSoonList entries with a separate integer total.
 */
package com.elvevel.android.data.model

import java.util.ArrayList

data class ModelComingSoon(var data: ArrayList<ComingSoonList?>, val total:Int)
