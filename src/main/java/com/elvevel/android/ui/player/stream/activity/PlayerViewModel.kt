package com.elvevel.android.ui.player.stream.activity

import com.elvevel.android.base.BaseViewModel

/**
 * The player keeps its state in PlayerLogicHelper; this view model only completes the
 * BaseActivity contract.
 */
class PlayerViewModel : BaseViewModel()
