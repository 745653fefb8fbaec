package app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.settings.AppViewModel
import g.d_2

@SuppressLint("Registered")
open class ModelActivity : d_2() {

    lateinit var appModel: AppViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider scoped to this activity returns the same AppViewModel across
        // configuration changes.
        appModel = ViewModelProvider(this).get(AppViewModel::class.java)
    }

}
