/*
 * Provides a base view model that tracks network connectivity and turns exceptions into failure
 * states for the UI. At construction it observes a connection LiveData with no lifecycle owner,
 * stores each value in isConnected and calls the connect or disconnect hook, then removes that
 * observer in onCleared. Subclasses report loading through loadingData and messages through
 * showToast. Both conversion extensions sort an exception into network, request or other errors
 * and build a DataState.Failure with a localized message, a tag and an error map.
 */
package com.seltafen.fitness.ui.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.extension.getErrorCode
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result
import com.seltafen.fitness.ui.R
import com.seltafen.repository.util.ConnectionLiveData
import com.google.firebase.FirebaseException
import java.lang.ref.WeakReference
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

open class BaseViewModel(private val app: Application) : AndroidViewModel(app) {

  private val connectionLiveData = ConnectionLiveData(WeakReference(app))
  var isConnected = true

  /**
   * Kept in a field so that onCleared can remove this same instance, because observeForever is
   * never detached automatically.
   */
  private val connectionObserver = Observer<Boolean> {
    isConnected = it

    if (it) onConnectedToNetwork() else onDisconnectedFromNetwork()
  }

  val loadDataLD = MutableLiveData<Boolean>()

  val showToast: MutableLiveData<String> = MutableLiveData<String>()

  /**
   * Uses setValue, so it must run on the main thread, and observers receive null and have to
   * ignore it.
   */
  fun resetToast() {
    showToast.value = null
  }

  protected fun loadingData(show: Boolean) {
    // postValue works from any thread, but if several posts happen before the main thread runs,
    // only the last value is delivered.
    loadDataLD.postValue(show)
  }

  open fun onConnectedToNetwork() {

  }

  open fun onDisconnectedFromNetwork() {

  }

  /**
   * Runs after the property initializers above it, so connectionObserver already exists when it is
   * registered.
   */
  init {
    connectionLiveData.observeForever(connectionObserver)
  }

  override fun onCleared() {
    super.onCleared()
    connectionLiveData.removeObserver(connectionObserver)
  }

  fun <T> Result.Failure<*>.toFailureDataState(): DataState.Failure<T> {
    return with(exception) {
      // Network exceptions are checked first and get a null tag, for example a
      // SocketTimeoutException gives tag null and the no-internet text.
      when {
        this is UnknownHostException || this is SocketException || this is SocketTimeoutException
            || this is TimeoutException
            || this is ConnectException -> DataState.Failure(tag = null,
          message = app.getString(R.string.noInternetTitle) ?: "", errorMap = emptyMap())
        this is RequestException -> DataState.Failure(tag = this.getErrorCode(),
          message = if (this.localizedMessage.isEmpty()) app.getString(R.string.default_error_network) else this.localizedMessage,
          errorMap = this.errorMap)
        else -> {
          DataState.Failure(tag = this.getErrorCode(),
            message = app.getString(R.string.default_error_network),
            errorMap = emptyMap())
        }
      }
    }
  }

  /**
   * A null receiver matches no type check and ends in the else branch with a null tag; unlike the
   * Result variant, FirebaseException keeps its own message here.
   */
  protected fun <T> Exception?.toFailureDataState(): DataState.Failure<T> {
    return when {
      this is UnknownHostException || this is SocketException || this is SocketTimeoutException
          || this is TimeoutException
          || this is ConnectException -> DataState.Failure(tag = null,
        message = app.getString(R.string.noInternetTitle) ?: "", errorMap = emptyMap())
      this is RequestException -> DataState.Failure(tag = this.getErrorCode(),
        message = if (this.localizedMessage.isEmpty()) app.getString(R.string.default_error_network) else this.localizedMessage,
        errorMap = this.errorMap)
      this is FirebaseException -> DataState.Failure(tag = this.getErrorCode(),
        message = if (this.localizedMessage.isEmpty()) app.getString(R.string.default_error_network) else this.localizedMessage,
        errorMap = emptyMap())
      else -> {
        DataState.Failure(tag = this?.getErrorCode(),
          message = app.getString(R.string.default_error_network),
          errorMap = emptyMap())
      }
    }
  }

}
