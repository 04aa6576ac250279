/*
 * Text field with an error line, an error icon and a progress bar, each looked up by id in the
 * inflated layout on every use rather than cached. It has three visual states: normal; error, with
 * an activated field, a message, an icon and no progress; and progress, which first resets to
 * normal. Once attached, any text edit drops the view back to normal. The entered text and the
 * error state survive state saving through SavedState, which writes and reads its fields in a
 * fixed order.
 */
package androidx.leanback.widget

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.tordaria.zabava.utils.SimpleTextWatcher
import androidx.core.view.isVisible
import ru.devcm.livetv.R
import ru.rt.video.app.ext.view.makeGone
import ru.rt.video.app.ext.view.makeVisible

class EditTextWithProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val editText: EditText
        get() = findViewById(R.id.edit_text)

    init {
        inflate(context, R.layout.edit_text_with_progress, this)
    }

    fun showError(errorText: String?) {
        // The activated flag marks the field as in error, and showNormalState clears it.
        findViewById<EditText>(R.id.edit_text).isActivated = true

        findViewById<EditText>(R.id.edit_text).requestFocus()

        findViewById<TextView>(R.id.wrong_input).makeVisible()
        findViewById<TextView>(R.id.wrong_input).text =
            errorText ?: context.getString(R.string.server_unknown_error_try_again_later)
        findViewById<ImageView>(R.id.icon_error).makeVisible()

        findViewById<ProgressBar>(R.id.progress_bar).makeGone()
    }

    fun showNormalState() {
        findViewById<EditText>(R.id.edit_text).isActivated = false
        findViewById<TextView>(R.id.wrong_input).makeGone()
        findViewById<ImageView>(R.id.icon_error).makeGone()
    }

    fun hideProgress() {
        findViewById<ProgressBar>(R.id.progress_bar).makeGone()
    }

    fun showProgress() {
        // Clears any error first, so this path never shows progress and an error together.
        showNormalState()
        findViewById<ProgressBar>(R.id.progress_bar).makeVisible()
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every text change clears the error, so a message lasts only until the user edits the
        // field.
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                showNormalState()
            }
        })
    }

    public override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
            ?: View.BaseSavedState.EMPTY_STATE

        val text = editText.text.toString()
        val errorText = findViewById<TextView>(R.id.wrong_input).text.toString()
        val hasError = findViewById<TextView>(R.id.wrong_input).isVisible
        // isVisible is the core-ktx extension and is true only for VISIBLE.
        val progressVisible = findViewById<ProgressBar>(R.id.progress_bar).isVisible

        return SavedState(superState, text, errorText, hasError, progressVisible)
    }

    public override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.superState)

            editText.setText(state.text)

            // The error is applied after setText, so a registered watcher firing on that change
            // cannot wipe the restored error.
            if (state.hasError) {
                showError(state.errorText)
            } else {
                showNormalState()
            }
        } else {
            // States not of this type go straight to the parent.
            super.onRestoreInstanceState(state)
        }
    }

    // Сохранение текста, ошибки и видимости
    class SavedState : View.BaseSavedState {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState? {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

        val text: String
        val errorText: String
        val hasError: Boolean
        val progressVisible: Boolean

        private constructor(parcel: Parcel) : super(parcel) {
            // Reads must follow the write order in writeToParcel exactly, and a null string comes
            // back as empty.
            text = parcel.readString() ?: ""
            errorText = parcel.readString() ?: ""
            hasError = parcel.readInt() != 0
            progressVisible = parcel.readInt() != 0
        }

        constructor(
            superState: Parcelable,
            text: String,
            errorText: String,
            hasError: Boolean,
            progressVisible: Boolean
        ) : super(superState) {
            this.text = text
            this.errorText = errorText
            this.hasError = hasError
            this.progressVisible = progressVisible
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
            out.writeString(errorText)
            // Booleans are written as 1 or 0 and read back as non-zero checks.
            out.writeInt(if (hasError) 1 else 0)
            out.writeInt(if (progressVisible) 1 else 0)
        }

    }

}
