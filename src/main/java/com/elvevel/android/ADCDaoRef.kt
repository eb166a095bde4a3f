/*
 * Typed key that lets the Kodein container look up an ADCDao.
 */
package com.elvevel.android

import com.elvevel.android.data.database.dao.ADCDao
import org.kodein.di.TypeReference

class ADCDaoRef: TypeReference<ADCDao>()
