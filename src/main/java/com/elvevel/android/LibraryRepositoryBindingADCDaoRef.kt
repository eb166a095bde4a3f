/*
 * Typed key that LibraryRepositoryBinding uses to resolve its ADCDao.
 */
package com.elvevel.android

import com.elvevel.android.data.database.dao.ADCDao
import org.kodein.di.TypeReference

class LibraryRepositoryBindingADCDaoRef: TypeReference<ADCDao>()
