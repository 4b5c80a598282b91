package ie.welvitec.welvitec_android.developer_options

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Developer options (opened from a long press on the toolbar in test builds): server, WLID,
 * configuration and location on [ApiDeveloperOptionsFragment], the config switches on
 * [ConfigurationDeveloperOptionsFragment], saved server URLs on [AdminFragment].
 * Applying the API page saves the options and returns RESULT_OK: the app then restarts with them.
 */
class DeveloperOptionsActivity : AppCompatActivity() {

    private lateinit var container: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this).apply {
            // The container has no layout ID, so the generated ID is saved and reused after
            // recreation. Restored fragments look up their container by this ID.
            id = savedInstanceState?.getInt(KEY_CONTAINER_ID) ?: View.generateViewId()
        }
        setContentView(container)
        title = "Developer options"

        // This runs only on first creation. After recreation the FragmentManager restores the
        // pages itself, and adding the page again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(container.id, ApiDeveloperOptionsFragment())
                .commit()
        }
    }

    /** Opens a page over the current one, which keeps its unsaved choices. */
    fun openPage(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        // The current page is hidden rather than replaced, so it keeps its view and choices. Back
        // pops the added page and shows the hidden one again.
        supportFragmentManager.findFragmentById(container.id)?.let { transaction.hide(it) }
        transaction
            .add(container.id, fragment)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }

    fun applyAndRestart() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, container.id)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "developer_options_container_id"
    }
}
