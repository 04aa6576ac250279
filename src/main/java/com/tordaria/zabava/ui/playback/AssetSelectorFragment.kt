/*
 * Shows a leanback guided step that lists the assets passed in through newInstance as a
 * single-choice list of quality titles, with the current asset checked. The assets and the
 * selected asset travel in the fragment arguments. Clicking a row maps the action id back to an
 * asset, hands it to the target fragment through OnAssetSelectedListener and closes the guided
 * steps.
 */
package com.tordaria.zabava.ui.playback

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.leanback.app.GuidedStepSupportFragment
import androidx.leanback.widget.GuidedAction
import ru.devcm.livetv.R
import ru.rt.video.app.networkdata.data.Asset

class AssetSelectorFragment : GuidedStepSupportFragment() {

    interface OnAssetSelectedListener {
        fun onAssetSelected(asset: Asset)
    }

    /**
     * Read lazily from the arguments on first use, so the fragment must have been built with
     * newInstance, or the !! throws.
     */
    private val assetsList by lazy {
        arguments!!.getSerializable(KEY_ASSETS_LIST) as List<Asset>
    }
    private lateinit var selectedAsset: Asset

    override fun onProvideTheme(): Int {
        return R.style.Theme_Tv_QualitySelection
    }

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        selectedAsset = arguments!!.getSerializable(KEY_SELECTED_ASSET) as Asset

        assetsList.forEach {
            // Each action id is the asset id, which is how onGuidedActionClicked finds the asset
            // again; with duplicate ids, the first match wins. DEFAULT_CHECK_SET_ID puts all rows
            // in one check set, and the checked row is the asset equal to selectedAsset.
            val action = GuidedAction.Builder(requireContext())
                    .id(it.id.toLong())
                    .title(it.quality.title)
                    .checkSetId(GuidedAction.DEFAULT_CHECK_SET_ID)
                    .checked(it == selectedAsset)
                    .build()
            actions.add(action)
        }
    }

    override fun onGuidedActionClicked(action: GuidedAction) {
        val chosenAsset = assetsList.firstOrNull { it.id.toLong() == action.id }
        // Fails fast when the id matches no asset or when the caller never set a target fragment
        // that implements the listener.
        if (chosenAsset == null || targetFragment !is OnAssetSelectedListener) {
            throw IllegalStateException("Can't work without proper target")
        }
        (targetFragment as OnAssetSelectedListener).onAssetSelected(chosenAsset)
        finishGuidedStepSupportFragments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val KEY_ASSETS_LIST = "KEY_ASSETS_LIST"
        const val KEY_SELECTED_ASSET = "KEY_SELECTED_ASSET"

        fun newInstance(
                assetsList: List<Asset>,
                selectedAsset: Asset
        ) = AssetSelectorFragment().apply {
            arguments = bundleOf(
                    Pair(KEY_ASSETS_LIST, assetsList),
                    Pair(KEY_SELECTED_ASSET, selectedAsset)
            )
        }
    }
}
