/*
 * Finds every generated ViewBinding class by listing the two databinding package directories on
 * the test classpath. Each class is inflated through its static inflate into a throwaway
 * FrameLayout, and every binding whose inflate throws adds one failure line. Koin is started and
 * TM initialized before any inflation, and Koin is stopped after the test.
 */
package com.seltafen.fitness

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.seltafen.fitness.di.ModulesUtilModuleClosure1x1
import com.seltafen.fitness.di.ModulesUtilModuleClosure1x5
import com.seltafen.fitness.theme.TM
import org.junit.After
import org.junit.Test
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.InvocationTargetException

/** Inflates every ViewBinding class of the build through its own inflate(): fails when a layout lacks a bound view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewBindingInflateTest {

    @After
    fun stopDi() {
        stopKoin()
    }

    @Test
    fun everyBindingInflatesItsLayout() {
        // The custom views read the theme, which reads AppPreference through Koin as in the app.
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(module {
                single(definition = ModulesUtilModuleClosure1x1)
                single(definition = ModulesUtilModuleClosure1x5)
            })
        }
        TM.initialize()
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // The directories are read as files, so the classes must sit unpacked on disk;
        // FooBinding.class maps to that class in its package.
        val bindings = listOf("com/seltafen/fitness/databinding", "com/seltafen/fitness/ui/databinding").flatMap { dir ->
            File(javaClass.classLoader!!.getResource(dir).toURI()).list()!!
                .filter { it.endsWith("Binding.class") }
                .map { Class.forName(dir.replace('/', '.') + "." + it.removeSuffix(".class")) }
        }
        // Guards against an empty scan passing vacuously: more than 100 bindings must be found.
        assertTrue(bindings.size > 100)
        val failures = bindings.mapNotNull { binding ->
            try {
                val parent = FrameLayout(context)
                // Prefers the three-argument inflate with attachToParent false; bindings of
                // merge-root layouts have only the two-argument form, which attaches to the
                // parent.
                val root = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                    ?.invoke(null, inflater, parent, false)
                    ?: binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, parent)
                // A null root throws here, outside the caught exception type, so the test fails at
                // once; otherwise the binding records no failure.
                null.also { root!! }
            } catch (e: InvocationTargetException) {
                "${binding.simpleName}: ${generateSequence(e.targetException) { it.cause }.last()}"
            }
        }
        // Comparing with an empty string puts every failure in the assertion message, each reduced
        // to the deepest cause of its exception.
        assertEquals("", failures.joinToString("\n"))
    }
}
