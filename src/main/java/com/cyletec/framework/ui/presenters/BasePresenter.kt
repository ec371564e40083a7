package com.cyletec.framework.ui.presenters

import com.cyletec.framework.ui.views.BaseView

/**
 * Holds its view only between attachView and detachView, so results that arrive later find none.
 */
abstract class BasePresenter<V : BaseView> {
    var view: V? = null
        private set

    fun attachView(view: V) {
        this.view = view
        onViewAttached()
    }

    fun detachView() {
        view = null
    }

    abstract fun onViewAttached()
}
