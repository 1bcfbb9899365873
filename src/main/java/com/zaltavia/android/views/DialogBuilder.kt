/*
 * Builds a tips dialog from TipsDialogBinding on BaseDialog.Builder. The setters fill the icon and
 * text and return the builder for chaining. show() then schedules the dialog's own dismissal.
 */
package com.zaltavia.android.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.TipsDialogBinding
import com.hjq.base.BaseDialog

/**
 * 提示对话框：图标 + 文字，显示duration毫秒后自动关闭
 */
class DialogBuilder {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        /**
         * The layout is inflated against a throwaway FrameLayout with attach false, so its root
         * layout params resolve without adding it to a parent.
         */
        private val binding = TipsDialogBinding.inflate(LayoutInflater.from(context), FrameLayout(context), false)
        private var duration = 2000L

        init {
            setContentView(binding.root)
            // The user cannot cancel it, so only the timer or calling code closes it.
            setCancelable(false)
        }

        fun setIcon(id: Int): Builder {
            binding.ivTipsIcon.setImageResource(id)
            return this
        }

        fun setMessage(text: CharSequence?): Builder {
            binding.tvTipsMessage.text = text
            return this
        }

        /**
         * Milliseconds, widened to Long for postDelayed, and 2000 when the method is not called.
         */
        fun setDuration(duration: Int): Builder {
            this.duration = duration.toLong()
            return this
        }

        override fun show(): BaseDialog {
            val dialog = super.show()
            // The timer is posted on the dialog's root view, and the isShowing check skips
            // dismissing a dialog that was already closed before duration ran out.
            binding.root.postDelayed({ if (dialog.isShowing) dialog.dismiss() }, duration)
            return dialog
        }
    }
}
