/*
 * Full-screen host activity for the tutorial fragment.
 */
package ru.rt.video.app.tv.feature.tutorial

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Экран обучения: показывает [TutorialFragment] на весь экран.
 */
class TutorialActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after recreation the restored fragment stays instead of being
        // replaced.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, TutorialFragment())
                .commit()
        }
    }
}
