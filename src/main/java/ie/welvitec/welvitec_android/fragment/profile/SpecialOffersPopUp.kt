/*
 * Shows a non-cancelable dialog that asks for an email address, checks it locally, sends it
 * through the presenter and reacts to the result. The constructor registers the object as a
 * lifecycle observer, create builds the dialog and wires its buttons, and show displays it only
 * once the lifecycle has reached STARTED. The context and lifecycle are held weakly, so every step
 * quietly does nothing once either has been collected. The single dialog field is shared state: it
 * is cleared on dismissal or ON_STOP, after which show has nothing to display until create is
 * called again.
 */
package ie.welvitec.welvitec_android.fragment.profile

import android.content.Context
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.afollestad.materialdialogs.MaterialDialog

import ie.welvitec.welvitec_android.R
import ie.welvitec.welvitec_android.common.Status
import ie.welvitec.welvitec_android.presentation.ProfileDetailPresenter

import java.lang.ref.WeakReference

class SpecialOffersPopUp(
    val context: WeakReference<Context?>,
    val lifeCycle: WeakReference<Lifecycle?>
) : LifecycleObserver {
    /**
     * Set by create and set back to null by makePopUpDismiss, so show and the dismissal paths act
     * only on the current dialog.
     */
    private var materialDialog: MaterialDialog? = null

    /**
     * Registration happens at construction, so onStop can run even if create or show is never
     * called.
     */
    init {
        addObserver()
    }

    fun create(
        requestMode: Int,
        presenter: ProfileDetailPresenter
    ): SpecialOffersPopUp {
        // If the context has already been collected, no dialog is built and show later has nothing
        // to display.
        context.get()?.let { context ->
            materialDialog =
                MaterialDialog.Builder(context)
                    .customView(R.layout.dialog_request_email_view, false).cancelable(false).build()

            materialDialog?.customView?.let { customView ->
                val noThanksButton: Button? = customView.findViewById(R.id.noThanksButton)
                // Each lookup may return null; the setup methods use safe calls, so a missing view
                // is simply left unwired.
                val emailEditText: EditText? = customView.findViewById(R.id.editTextEmail)
                val submitButton: Button? = customView.findViewById(R.id.submitButton)
                val progressBar: ProgressBar? = customView.findViewById(R.id.progress)
                val errorMessage: TextView? = customView.findViewById(R.id.errorMessage)
                setUpNoThanksButton(requestMode, noThanksButton)
                setUpSubmitButton(
                    submitButton,
                    emailEditText,
                    progressBar,
                    errorMessage,
                    presenter
                )
            }
        }
        return this
    }

    private fun setUpSubmitButton(
        submitButton: Button?,
        emailEditText: EditText?,
        progressBar: ProgressBar?,
        errorMessage: TextView?,
        mProfileDetailPresenter: ProfileDetailPresenter
    ) {
        submitButton?.let {
            it.setOnClickListener {
                // If the field is null, the text becomes the literal "null", which fails the
                // pattern check and shows the error.
                val emailAddress = emailEditText?.text.toString()
                if (isEmailValid(emailAddress)) {
                    progressBar?.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the button's space, so the progress bar
                    // replaces it without shifting the layout.
                    submitButton.visibility = View.INVISIBLE
                    errorMessage?.visibility = View.GONE
                    // Each valid click starts a new submission and adds a new observer to its
                    // result.
                    postEmailAddressApiCall(
                        mProfileDetailPresenter,
                        emailAddress,
                        submitButton,
                        progressBar,
                        emailEditText,
                        errorMessage
                    )
                } else {
                    // show invalid email message
                    errorMessage?.let {
                        it.visibility = View.VISIBLE
                        it.text = context.get()?.getString(R.string.Invalid_email_address)
                    }
                }
            }
        }
    }

    private fun postEmailAddressApiCall(
        presenter: ProfileDetailPresenter,
        emailAddress: String,
        submitButton: Button,
        progressBar: ProgressBar?,
        emailEditText: EditText?,
        errorMessage: TextView?
    ) {
        val data = presenter.submitEmailAddress(emailAddress)
        // Uses the activity as lifecycle owner, so results are delivered only while that activity
        // is active.
        data.observe(context.get() as AppCompatActivity, Observer { resource ->
            submitButton.visibility = View.VISIBLE
            progressBar?.visibility = View.GONE
            if (resource.status == Status.SUCCESS) {
                // Disabling the button stops a second submission of the same address while the
                // dialog closes.
                submitButton.isEnabled = false
                emailEditText?.text?.clear()
                errorMessage?.visibility = View.GONE
                Toast.makeText(
                    (context.get() as AppCompatActivity),
                    (context.get() as AppCompatActivity).getString(R.string.your_email_has_been_submitted),
                    Toast.LENGTH_LONG
                ).show()
                makePopUpDismiss()
            } else {
                // On failure the button stays usable for a retry; if the resource has no message,
                // the previous error text stays.
                submitButton.isEnabled = true
                errorMessage?.visibility = View.VISIBLE
                resource.message?.let {
                    errorMessage?.text = it
                }

            }
        })
    }

    private fun isEmailValid(email: String?): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    private fun setUpNoThanksButton(
        requestMode: Int,
        noThanksButton: Button?
    ) {
        // Mode 2 hides the button, so the dialog can close only through a successful submit; any
        // other value shows it.
        if (requestMode == 2) {
            // in this request mode the popup can't be declined, so hide the "no thanks" button
            noThanksButton?.visibility = View.GONE
        } else {
            noThanksButton?.visibility = View.VISIBLE
            noThanksButton?.setOnClickListener {
                makePopUpDismiss()
            }
        }
    }

    private fun addObserver() {
        lifeCycle.get()?.addObserver(this)
    }

    private fun removeObserver() {
        lifeCycle.get()?.removeObserver(this)
    }

    private fun makePopUpDismiss() {
        // The isShowing check skips dismissing a dialog that was built but never shown.
        materialDialog?.let { if (it.isShowing) it.dismiss() }
        materialDialog = null
    }

    fun show(): SpecialOffersPopUp {
        // If the lifecycle has been collected, the safe call yields null, the comparison with true
        // fails, and nothing is shown.
        if (context.get() != null && lifeCycle.get()?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            materialDialog?.show()
        }
        return this
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        // Removing the observer first means this object gets no further lifecycle events; a new
        // one is needed after the screen stops.
        removeObserver()
        makePopUpDismiss()
    }
}
