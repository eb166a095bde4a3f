/*
 * Matches watch party members whose userId equals the given id; a null member counts as id 0.
 */
package com.elvevel.android.ui.main.adapter

import com.elvevel.android.data.model.ModelWatchPartyMember

class RemoveMemberPredicate(private val userId: Int) : (ModelWatchPartyMember?) -> Boolean {
    override fun invoke(member: ModelWatchPartyMember?): Boolean {
        return member?.userId ?: 0 == userId
    }
}
