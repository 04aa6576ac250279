/*
 * Supplies the pager with one inflated view per entry in pages. Each view's title and content are
 * set from string resources, and its image is loaded through Glide. The page view itself is the
 * key object the pager tracks, which isViewFromObject and destroyItem rely on.
 */
package ru.rt.video.app.tv.feature.tutorial

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide

import ru.rt.video.app.glide.GlideRequests
import ru.rt.video.app.tv.feature_tutorial.R

class TutorialPagerAdapter : PagerAdapter() {
    /**
     * Filled by TutorialFragment, which must call notifyDataSetChanged after changing it.
     */
    val pages = mutableListOf<TutorialPage>()

    override fun getCount(): Int = pages.size

    /**
     * instantiateItem returns the view itself, so plain equality matches a view to its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        // Inflated without a parent (hence the lint suppression) and added to the container by
        // hand below.
        val view = LayoutInflater.from(container.context).inflate(R.layout.tutorial_page, null, false)

        view.findViewById<TextView>(R.id.title).setText(page.titleResId)
        view.findViewById<TextView>(R.id.content).setText(page.contentResId)
        (Glide.with(view.findViewById<ImageView>(R.id.image)) as GlideRequests)
            .asDrawable().load(page.imageResId)
            .into(view.findViewById<ImageView>(R.id.image))

        // The pager does not attach the view itself, and destroyItem removes this same view.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
