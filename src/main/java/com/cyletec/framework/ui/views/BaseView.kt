/*
 * What a presenter's screen offers: a Context and UI setup.
 */
package com.cyletec.framework.ui.views

import android.content.Context

interface BaseView {
    val viewContext: Context

    fun initUi()
}
