/*
 * Runs the sign-in and onboarding screens: five network calls (login link, user info, password
 * login, reset link, set password) and the pick-a-trainer list. Each call posts loading true,
 * awaits a Retrofit Response from LoginRepository inside a coroutine, and maps it to Success or to
 * a Failure. For a Failure, Moshi parses the error body into a RequestException. The result goes
 * out as an Event-wrapped DataState on that call's own LiveData, and loading goes back to false.
 * Other members build trainer cells from TrainerRepository, read claims from a JWT payload, keep
 * flags and texts in SharedPreferences, and use the Firebase ID token to update onboarding
 * tracking.
 */
package com.seltafen.fitness.modules.profile.onboarding.viewmodel

import android.app.Application
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.seltafen.fitness.common.util.VmHandler
import com.seltafen.fitness.modules.profile.onboarding.cell.CidItemCell
import com.seltafen.fitness.support.common.Event
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.support.exception.RequestException
import com.seltafen.fitness.support.model.DataState
import com.seltafen.fitness.support.model.Result.Failure
import com.seltafen.fitness.support.model.Result.Success
import com.seltafen.fitness.support.model.errorresponse.DefaultErrorResponse
import com.seltafen.fitness.support.model.errorresponse.DynamicErrorResponse
import com.seltafen.fitness.support.model.errorresponse.JsonApiErrorResponse
import com.seltafen.fitness.ui.core.BaseScopeViewModel
import com.seltafen.repository.api.repository.LoginRepository
import com.seltafen.repository.components.TrackingOnBoardingWrap
import com.seltafen.repository.components.TrainerWrap
import com.seltafen.repository.core.TrackingOnBoardingRepository
import com.seltafen.repository.core.TrainerRepository
import com.seltafen.repository.data.ClientAppExperience
import com.seltafen.repository.model.login.LoginLinkRequest
import com.seltafen.repository.model.login.LoginLinkResponse
import com.seltafen.repository.model.login.LoginPasswordRequest
import com.seltafen.repository.model.login.LoginPasswordResponse
import com.seltafen.repository.model.login.ResetLinkRequest
import com.seltafen.repository.model.login.ResetLinkResponse
import com.seltafen.repository.model.login.SetPasswordRequest
import com.seltafen.repository.model.login.SetPasswordResponse
import com.seltafen.repository.model.login.UserInfoResponse
import com.seltafen.repository.prefs.AppPreference
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.Moshi
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response
import timber.log.Timber

/**
 * appPreference supplies trainerId, which goes into the login, user-info and reset-link requests,
 * and sharedPrefs, which backs the flag and text getters and setters.
 */
class GettingStartedViewModel constructor(
    private val app: Application,
    internal val appPreference: AppPreference,
    private val loginRepository: LoginRepository
) : BaseScopeViewModel(app) {

    /**
     * Only shouldShowForgotState reads this flag; nothing in this class writes it.
     */
    var isStateForgotPassword: Boolean = false
    /**
     * Set from the response body's isFirstLogin after a successful loginUser or setPassword that
     * returns a body; otherwise it keeps its last value.
     */
    var mIsFirstLogin: Boolean = false

    /**
     * Every request method posts Event(true) before launching and Event(false) in both result
     * branches, so each call ends with one true and one false.
     */
    var loading: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * Assigned only in setClientAppExperience. trackingOnBoardingObserver reads it, and it is
     * registered only after that assignment, so the lateinit is set before onChanged can run.
     */
    lateinit var trackingOnBoardingLiveData: LiveData<Resource<TrackingOnBoardingWrap>>

    fun shouldShowForgotState(): Boolean {
        return isStateForgotPassword
    }

    private val _setPasswordResponse: MutableLiveData<Event<DataState<SetPasswordResponse>>> by lazy {
        MutableLiveData<Event<DataState<SetPasswordResponse>>>()
    }

    /**
     * Handles a single tracking emission. With completed true, the stored date stays as the second
     * argument and now is the third. With completed false, both are set to now. With completed
     * null, or an unsuccessful Resource, nothing is written.
     */
    private val trackingOnBoardingObserver: Observer<Resource<TrackingOnBoardingWrap>> =
        object : Observer<Resource<TrackingOnBoardingWrap>> {
            override fun onChanged(data: Resource<TrackingOnBoardingWrap>?) {
                // Detaching comes first, so even a failed or null emission ends the observation.
                // It never runs more than once per observeForever call.
                trackingOnBoardingLiveData.removeObserver(this)
                if (data?.isSuccessful() == true) {
                    data.data()?.trackingOnBoarding?.getStarted?.subSteps?.clientAppExp?.completed?.let {
                        val clientAppExperience: ClientAppExperience = if (it) {
                            // Example: completed = true with an existing date D gives
                            // ClientAppExperience(true, D, now), which keeps the first-completion
                            // time.
                            ClientAppExperience(true, data.data()?.trackingOnBoarding?.getStarted?.subSteps?.clientAppExp?.date, Timestamp.now())
                        } else {
                            ClientAppExperience(true, Timestamp.now(), Timestamp.now())
                        }
                        TrackingOnBoardingRepository.updateClientAppExperience(clientAppExperience)
                    }
                }
            }
        }

    /**
     * Exposes the backing MutableLiveData as read-only, so only this class posts set-password
     * results.
     */
    val setPasswordResponse: LiveData<Event<DataState<SetPasswordResponse>>> by lazy {
        _setPasswordResponse
    }

    private val _resetLinkResponse: MutableLiveData<Event<DataState<ResetLinkResponse>>> by lazy {
        MutableLiveData<Event<DataState<ResetLinkResponse>>>()
    }

    private val _loginLinkResponse: MutableLiveData<Event<DataState<LoginLinkResponse>>> by lazy {
        MutableLiveData<Event<DataState<LoginLinkResponse>>>()
    }

    val loginLinkResponse: LiveData<Event<DataState<LoginLinkResponse>>> by lazy {
        _loginLinkResponse
    }


    val resetLinkResponse: LiveData<Event<DataState<ResetLinkResponse>>> by lazy {
        _resetLinkResponse
    }

    private val _loginResponse: MutableLiveData<Event<DataState<UserInfoResponse>>> by lazy {
        MutableLiveData<Event<DataState<UserInfoResponse>>>()
    }

    val loginResponse: LiveData<Event<DataState<UserInfoResponse>>> by lazy {
        _loginResponse
    }

    private val _loginPasswordResponse: MutableLiveData<Event<DataState<LoginPasswordResponse>>> by lazy {
        MutableLiveData<Event<DataState<LoginPasswordResponse>>>()
    }

    val loginPasswordResponse: LiveData<Event<DataState<LoginPasswordResponse>>> by lazy {
        _loginPasswordResponse
    }

    /**
     * Posted true by logout() once VmHandler.logout has finished on the IO dispatcher.
     */
    val logoutLiveData: MutableLiveData<Boolean> = MutableLiveData()

    fun onTrainerSelected(cid: String) {
        // Delegates to a closure that receives the cid and this ViewModel, run through the base
        // class's launch.
        launch(block = GettingStartedViewModelOnTrainerSelectedClosure(cid, this))
    }

    val trainerSelectedLd: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Fills one cell per successful trainer emission by matching the cell's cid to trainerWrap.id.
     * Whatever the emission, it then publishes the full list, but only once no cell is left
     * without a trainer.
     */
    inner class TrainerObserver : Observer<Resource<TrainerWrap>> {
        override fun onChanged(t: Resource<TrainerWrap>?) {
            if (t != null && t.isSuccessful()) {
                t.data()?.let { trainerWrap ->
                    val cidCell = cidItemList.firstOrNull { it.cid == trainerWrap.id }
                    cidCell?.trainerWrap = trainerWrap
                }
            }
            // An unsuccessful or data-less emission leaves its cell null, so this filter stays
            // non-empty and nothing is posted. Example: three cids, two served from cache, the
            // third arrives successfully, the filter is empty and the list is posted.
            val cellList = cidItemList.filter { it.trainerWrap == null }
            if (cellList.isEmpty())
                trainerCellsLiveData.postValue(cidItemList)
        }
    }

    /**
     * A single observer instance serves every source added in makeCells and tells trainers apart
     * only by id.
     */
    private val trainerObserver = TrainerObserver()

    /**
     * Cleared and refilled by makeCells and changed in place by TrainerObserver.
     * trainerCellsLiveData receives this same list instance, not a copy.
     */
    val cidItemList = ArrayList<CidItemCell>()
    val trainerCellsLiveData = MutableLiveData<ArrayList<CidItemCell>>()
    /**
     * Sources added here deliver only while this MediatorLiveData has an active observer, so a
     * screen must observe it before missing trainers can fill in.
     */
    val trainerMediatorObserver = MediatorLiveData<Resource<TrainerWrap>>()
    val cidSelectObserver = MutableLiveData<String>()

    /**
     * Rebuilds the cells in input order. A trainer whose LiveData already holds a value is filled
     * at once; the rest are filled later through trainerMediatorObserver and TrainerObserver.
     */
    fun makeCells(list: List<String>) {
        cidItemList.clear()
        list.forEach {
            val cidItemCell = CidItemCell(it)
            // Reads the current value without waiting. A null means the trainer has not been
            // loaded yet.
            val trainer: Resource<TrainerWrap>? = TrainerRepository.getTrainer(it).value
            if (trainer != null) {
                // If the cached Resource carries no data, this cell stays empty and no source is
                // added for it, so it is never counted as filled here.
                cidItemCell.trainerWrap = trainer.data()
                cidItemList.add(cidItemCell)
            } else {
                cidItemList.add(cidItemCell)
                // Uses the same trainerObserver for every source, so the observer must work out
                // which cell an emission belongs to by its id.
                trainerMediatorObserver.addSource(TrainerRepository.getTrainer(it), trainerObserver)
            }
        }
        // all() is true on an empty list, so an empty input posts an empty list at once.
        if (cidItemList.all { it.trainerWrap != null }) {
            trainerCellsLiveData.postValue(cidItemList)
        }
    }

    /**
     * Returns TrainerRepository's current trainer holder itself.
     */
    fun getTrainerLiveData() = TrainerRepository.current

    /**
     * Keeps cells whose trainer is loaded and not white-labeled. A cell with no trainer gives null
     * == false, which is false, so it is dropped.
     */
    fun getCidCells() = cidItemList.filter { it.trainerWrap?.isWhiteLabeled() == false }

    // Get Login Link.
    fun getUserLoginLink(request: LoginLinkRequest) {
        // Posted before the coroutine starts, so the screen can show progress straight away. The
        // other request methods here repeat this pattern.
        loading.postValue(Event(true))
        launch {
            // The try is an expression. Its value is a Success, a Failure built from the error
            // body, or a Failure wrapping a thrown exception.
            val requestResponse = try {
                val response: Deferred<Response<LoginLinkResponse>> =
                    loginRepository.mailLoginLinkAsync(request)
                val resp = response.await()

                if (resp.isSuccessful) {
                    // A 2xx response can still have a null body. That is handled when the event is
                    // built below.
                    Success(resp.body(), resp.code())
                } else {
                    // The error body is read once as UTF-8 and the same string goes to all three
                    // parsers below.
                    val errBody = resp.errorBody()?.source()?.readUtf8()
                    Timber.e(errBody)
                    val moshi = Moshi.Builder().build()

                    // Each of the three formats is tried separately. A parse error turns only that
                    // attempt into null and leaves the others untouched.
                    val customErrorResp: String? = try {
                        moshi.adapter(DefaultErrorResponse::class.java)
                            .fromJson(errBody)?.message
                    } catch (error: Exception) {
                        null
                    }

                    val dynamicErrorResp: String? =
                        try {
                            // The !! turns a null parse into an exception that the catch maps to
                            // null. Example: errors {"email":["taken"],"cid":["missing"]} becomes
                            // "taken, missing".
                            moshi.adapter(DynamicErrorResponse::class.java).fromJson(errBody)!!.errors.values.flatten()
                                .joinToString(separator = ", ")
                        } catch (error: Exception) {
                            null
                        }

                    val jsonApiResp: JsonApiErrorResponse? =
                        try {
                            moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errBody)
                        } catch (error: Exception) {
                            null
                        }

                    // A parsed JSON:API body wins and gives one map entry per error. Otherwise the
                    // map has one entry under key "" holding the default message, else the joined
                    // dynamic errors, else "".
                    jsonApiResp?.let {
                        Failure(RequestException(resp.code(),
                            it.errorList.orEmpty().map { errVal ->
                                val key = errVal.source?.parameter ?: ""
                                // capitalize upper-cases only the first character, so "invalid
                                // email" becomes "Invalid email".
                                val errorMessage = errVal.detail.capitalize()
                                key to errorMessage
                            }.toMap()
                        ))
                    } ?: Failure(RequestException(resp.code(), mapOf("" to (customErrorResp ?: dynamicErrorResp ?: ""))))
                }
            } catch (e: Exception) {
                // Connectivity and timeout exceptions are left out of the log, while every other
                // exception is logged. Either way, each one becomes a Failure.
                when (e) {
                    is UnknownHostException, is SocketException, is SocketTimeoutException, is TimeoutException, is ConnectException -> {}
                    else -> {
                        Timber.tag("Network Request").e(e)
                    }
                }
                Failure(e)
            }
            // Both branches clear loading before posting the result, so the spinner is off by the
            // time observers get the outcome.
            when (requestResponse) {
                is Success -> {
                    loading.postValue(Event(false))
                    val body = requestResponse.body

                    // A null success body gives a null event, so observers of loginLinkResponse
                    // receive null instead of an Event.
                    val event = body?.let {
                        Event(DataState.Success(body))
                    }
                    _loginLinkResponse.postValue(event)
                }
                is Failure -> {
                    loading.postValue(Event(false))
                    val event = Event(requestResponse.toFailureDataState<LoginLinkResponse>())
                    _loginLinkResponse.postValue(event)
                }
            }
        }
    }

    // Get User Information.
    fun getUserInformation(token: String) {
        loading.postValue(Event(true))
        launch {
            val requestResponse = try {
                val response: Deferred<Response<UserInfoResponse>> =
                    loginRepository.getUserInfoOnLoginAsync(token, appPreference.trainerId)
                val resp = response.await()

                if (resp.isSuccessful) {
                    Success(resp.body(), resp.code())
                } else {
                    // Error-body parsing here follows getUserLoginLink step for step; keep the two
                    // in step when changing either.
                    val errBody = resp.errorBody()?.source()?.readUtf8()
                    Timber.e(errBody)
                    val moshi = Moshi.Builder().build()

                    val customErrorResp: String? = try {
                        moshi.adapter(DefaultErrorResponse::class.java)
                            .fromJson(errBody)?.message
                    } catch (error: Exception) {
                        null
                    }

                    val dynamicErrorResp: String? =
                        try {
                            moshi.adapter(DynamicErrorResponse::class.java).fromJson(errBody)!!.errors.values.flatten()
                                .joinToString(separator = ", ")
                        } catch (error: Exception) {
                            null
                        }

                    val jsonApiResp: JsonApiErrorResponse? =
                        try {
                            moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errBody)
                        } catch (error: Exception) {
                            null
                        }

                    jsonApiResp?.let {
                        Failure(RequestException(resp.code(),
                            it.errorList.orEmpty().map { errVal ->
                                val key = errVal.source?.parameter ?: ""
                                val errorMessage = errVal.detail.capitalize()
                                key to errorMessage
                            }.toMap()
                        ))
                    } ?: Failure(RequestException(resp.code(), mapOf("" to (customErrorResp ?: dynamicErrorResp ?: ""))))
                }
            } catch (e: Exception) {
                when (e) {
                    is UnknownHostException, is SocketException, is SocketTimeoutException, is TimeoutException, is ConnectException -> {}
                    else -> {
                        Timber.tag("Network Request").e(e)
                    }
                }
                Failure(e)
            }

            when (requestResponse) {
                is Success -> {
                    loading.postValue(Event(false))
                    val body = requestResponse.body
                    // A null body posts a null event on loginResponse, the same as in the
                    // login-link flow.
                    val event = body?.let {
                        Event(DataState.Success(body))
                    }
                    _loginResponse.postValue(event)
                }
                is Failure -> {
                    loading.postValue(Event(false))
                    val event = Event(requestResponse.toFailureDataState<UserInfoResponse>())
                    _loginResponse.postValue(event)
                }
            }
        }
    }

    /**
     * Logs in with email and password under the stored trainerId. On success it also records
     * isFirstLogin before posting the result on loginPasswordResponse.
     */
    fun loginUser(email: String, password: String) {
        loading.postValue(Event(true))
        launch {
            val requestResponse = try {
                val response: Deferred<Response<LoginPasswordResponse>> =
                    loginRepository.loginAsync(
                        LoginPasswordRequest(
                            cid = appPreference.trainerId,
                            email = email,
                            password = password
                        )
                    )
                val resp = response.await()

                if (resp.isSuccessful) {
                    Success(resp.body(), resp.code())
                } else {
                    val errBody = resp.errorBody()?.source()?.readUtf8()
                    Timber.e(errBody)
                    val moshi = Moshi.Builder().build()

                    val customErrorResp: String? = try {
                        moshi.adapter(DefaultErrorResponse::class.java)
                            .fromJson(errBody)?.message
                    } catch (error: Exception) {
                        null
                    }

                    val dynamicErrorResp: String? =
                        try {
                            moshi.adapter(DynamicErrorResponse::class.java).fromJson(errBody)!!.errors.values.flatten()
                                .joinToString(separator = ", ")
                        } catch (error: Exception) {
                            null
                        }

                    val jsonApiResp: JsonApiErrorResponse? =
                        try {
                            moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errBody)
                        } catch (error: Exception) {
                            null
                        }

                    // Same error precedence as above: the JSON:API map first, then the default
                    // message, then the joined dynamic errors, then "".
                    jsonApiResp?.let {
                        Failure(RequestException(resp.code(),
                            it.errorList.orEmpty().map { errVal ->
                                val key = errVal.source?.parameter ?: ""
                                val errorMessage = errVal.detail.capitalize()
                                key to errorMessage
                            }.toMap()
                        ))
                    } ?: Failure(RequestException(resp.code(), mapOf("" to (customErrorResp ?: dynamicErrorResp ?: ""))))
                }
            } catch (e: Exception) {
                when (e) {
                    is UnknownHostException, is SocketException, is SocketTimeoutException, is TimeoutException, is ConnectException -> {}
                    else -> {
                        Timber.tag("Network Request").e(e)
                    }
                }
                Failure(e)
            }
            when (requestResponse) {
                is Success -> {
                    loading.postValue(Event(false))
                    val body = requestResponse.body

                    val event = body?.let {
                        // Assigned inside let, so mIsFirstLogin is updated only when the body is
                        // non-null and before observers receive the event.
                        mIsFirstLogin = body.isFirstLogin
                        Event(DataState.Success(body))
                    }
                    _loginPasswordResponse.postValue(event)
                }
                is Failure -> {
                    loading.postValue(Event(false))
                    val event = Event(requestResponse.toFailureDataState<LoginPasswordResponse>())
                    _loginPasswordResponse.postValue(event)
                }
            }
        }
    }


    // Request Reset Link.
    fun requestResetLink(email: String) {
        loading.postValue(Event(true))
        launch {
            val requestResponse = try {
                val response: Deferred<Response<ResetLinkResponse>> =
                    loginRepository.mailRestLinkAsync(
                        ResetLinkRequest(
                            cid = appPreference.trainerId,
                            email = email,
                        )
                    )
                val resp = response.await()

                if (resp.isSuccessful) {
                    Success(resp.body(), resp.code())
                } else {
                    val errBody = resp.errorBody()?.source()?.readUtf8()
                    Timber.e(errBody)
                    val moshi = Moshi.Builder().build()

                    val customErrorResp: String? = try {
                        moshi.adapter(DefaultErrorResponse::class.java)
                            .fromJson(errBody)?.message
                    } catch (error: Exception) {
                        null
                    }

                    val dynamicErrorResp: String? =
                        try {
                            moshi.adapter(DynamicErrorResponse::class.java).fromJson(errBody)!!.errors.values.flatten()
                                .joinToString(separator = ", ")
                        } catch (error: Exception) {
                            null
                        }

                    val jsonApiResp: JsonApiErrorResponse? =
                        try {
                            moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errBody)
                        } catch (error: Exception) {
                            null
                        }

                    jsonApiResp?.let {
                        Failure(RequestException(resp.code(),
                            it.errorList.orEmpty().map { errVal ->
                                val key = errVal.source?.parameter ?: ""
                                val errorMessage = errVal.detail.capitalize()
                                key to errorMessage
                            }.toMap()
                        ))
                    } ?: Failure(RequestException(resp.code(), mapOf("" to (customErrorResp ?: dynamicErrorResp ?: ""))))
                }
            } catch (e: Exception) {
                when (e) {
                    is UnknownHostException, is SocketException, is SocketTimeoutException, is TimeoutException, is ConnectException -> {}
                    else -> {
                        Timber.tag("Network Request").e(e)
                    }
                }
                Failure(e)
            }
            when (requestResponse) {
                is Success -> {
                    loading.postValue(Event(false))
                    val body = requestResponse.body

                    val event = body?.let {
                        Event(DataState.Success(body))
                    }
                    _resetLinkResponse.postValue(event)
                }
                is Failure -> {
                    loading.postValue(Event(false))
                    val event = Event(requestResponse.toFailureDataState<ResetLinkResponse>())
                    _resetLinkResponse.postValue(event)
                }
            }
        }
    }

    /**
     * Sends the caller-built SetPasswordRequest. On a successful body it updates mIsFirstLogin, as
     * loginUser does, then posts to setPasswordResponse.
     */
    fun setPassword(passwordRequest: SetPasswordRequest) {
        loading.postValue(Event(true))
        launch {
            val requestResponse = try {
                val response: Deferred<Response<SetPasswordResponse>> =
                    loginRepository.setPasswordAsync(passwordRequest)
                val resp = response.await()

                if (resp.isSuccessful) {
                    Success(resp.body(), resp.code())
                } else {
                    val errBody = resp.errorBody()?.source()?.readUtf8()
                    Timber.e(errBody)
                    val moshi = Moshi.Builder().build()

                    val customErrorResp: String? = try {
                        moshi.adapter(DefaultErrorResponse::class.java)
                            .fromJson(errBody)?.message
                    } catch (error: Exception) {
                        null
                    }

                    val dynamicErrorResp: String? =
                        try {
                            moshi.adapter(DynamicErrorResponse::class.java).fromJson(errBody)!!.errors.values.flatten()
                                .joinToString(separator = ", ")
                        } catch (error: Exception) {
                            null
                        }

                    val jsonApiResp: JsonApiErrorResponse? =
                        try {
                            moshi.adapter(JsonApiErrorResponse::class.java).fromJson(errBody)
                        } catch (error: Exception) {
                            null
                        }

                    jsonApiResp?.let {
                        Failure(RequestException(resp.code(),
                            it.errorList.orEmpty().map { errVal ->
                                val key = errVal.source?.parameter ?: ""
                                val errorMessage = errVal.detail.capitalize()
                                key to errorMessage
                            }.toMap()
                        ))
                    } ?: Failure(RequestException(resp.code(), mapOf("" to (customErrorResp ?: dynamicErrorResp ?: ""))))
                }
            } catch (e: Exception) {
                when (e) {
                    is UnknownHostException, is SocketException, is SocketTimeoutException, is TimeoutException, is ConnectException -> {}
                    else -> {
                        Timber.tag("Network Request").e(e)
                    }
                }
                Failure(e)
            }
            when (requestResponse) {
                is Success -> {
                    loading.postValue(Event(false))
                    val body = requestResponse.body

                    val event = body?.let {
                        // This sets the same mIsFirstLogin field as loginUser, so whichever call
                        // finishes last decides its value.
                        mIsFirstLogin = body.isFirstLogin
                        Event(DataState.Success(body))
                    }
                    _setPasswordResponse.postValue(event)
                }
                is Failure -> {
                    loading.postValue(Event(false))
                    val event = Event(requestResponse.toFailureDataState<SetPasswordResponse>())
                    _setPasswordResponse.postValue(event)
                }
            }
        }
    }

    // Reads a claim from the payload part of the JWT.
    fun isNewUser(token: String?) : Boolean {
        // A null or empty token counts as a new user. Otherwise the text between the first and
        // second dots is URL-safe Base64-decoded, parsed as JSON, and its "isNew" boolean is
        // returned.
        return if (token.isNullOrEmpty()) {
            true
        } else {
            // For "a.b.c" this picks "b". A token with no dot has no index 1, so the method
            // returns true.
            val jwtBody = token.split(".").getOrNull(1)
            return if (jwtBody != null) {
                try {
                    JSONObject(String(Base64.decode(jwtBody, Base64.URL_SAFE))).getBoolean("isNew")
                } catch (e: Exception) {
                    // A decode error, non-JSON text, or a missing or non-boolean "isNew" all fall
                    // back to true.
                    true
                }
            } else
                true
        }
    }

    /**
     * Same payload decoding as isNewUser, but reads the "uid" string and returns null for a null
     * or empty token, a missing payload segment, or any decode or lookup error.
     */
    fun getUserUidFromToken(token: String?) : String? {
        return if (token.isNullOrEmpty()) {
            null
        } else {
            val jwtBody = token.split(".").getOrNull(1)
            return if (jwtBody != null) {
                try {
                    JSONObject(String(Base64.decode(jwtBody, Base64.URL_SAFE))).getString("uid")
                } catch (e: Exception) {
                    null
                }
            } else
                null
        }
    }

    /**
     * Same payload decoding, reading the "self_sign_up" boolean. Unlike isNewUser, every failure
     * case gives false.
     */
    fun isUserSelfSignUp(token: String?) : Boolean {
        return if (token.isNullOrEmpty()) {
            false
        } else {
            val jwtBody = token.split(".").getOrNull(1)
            return if (jwtBody != null) {
                try {
                    JSONObject(String(Base64.decode(jwtBody, Base64.URL_SAFE))).getBoolean("self_sign_up")
                } catch (e: Exception) {
                    false
                }
            } else
                false
        }
    }

    /**
     * Runs on the IO dispatcher, so the result is sent with postValue, and only after
     * VmHandler.logout returns.
     */
    fun logout() {
        viewModelScope.launch(Dispatchers.IO) {
            VmHandler.logout(app)
            logoutLiveData.postValue(true)
        }
    }

    /**
     * An empty email also resets the password-based flag to false. The email, even an empty one,
     * is stored afterwards.
     */
    fun setUserEmail(email : String) {
        if (email.isEmpty()) {
            setPasswordBasedEmail(false)
        }
        appPreference.sharedPrefs.edit().putString("user_email", email).apply()
    }

    fun getUserEmail() : String {
        // The elvis covers the platform-nullable return of getString, so callers always get a
        // non-null string.
        return appPreference.sharedPrefs.getString("user_email", "") ?: ""
    }

    /**
     * Read back by isPasswordBasedEmail, which defaults to false when nothing has been stored.
     */
    fun setPasswordBasedEmail(value : Boolean) {
        appPreference.sharedPrefs.edit().putBoolean("user_email_password_based", value).apply()
    }

    fun isPasswordBasedEmail() : Boolean {
        return appPreference.sharedPrefs.getBoolean("user_email_password_based", false)
    }

    /**
     * Unlike getTitle, this returns getString's nullable result with no fallback, so callers must
     * handle null.
     */
    fun getTermsConditionText() : String? {
        return appPreference.sharedPrefs.getString("terms_and_condition", "")
    }

    /**
     * Writes the id into the shared AppPreference.userId, which other readers of appPreference see
     * at once.
     */
    fun setUserUUID(uuid : String) {
        appPreference.userId = uuid
    }

    fun getUserUUID(uuid: String) {
        appPreference.userId
    }

    fun getPrivacyPolicyText() : String? {
        return appPreference.sharedPrefs.getString("privacy_policy", "")
    }

    /**
     * This value becomes the cid sent by loginUser and requestResetLink and the trainer argument
     * of getUserInformation.
     */
    fun setUserCidForCommonApp(cid : String) {
        appPreference.trainerId = cid
    }

    /**
     * Stored under "user_log_in", which getUserLoggedIn reads with a default of false.
     */
    fun setUserLoggedIn(isLoggedIn : Boolean) {
        appPreference.sharedPrefs.edit().putBoolean("user_log_in", isLoggedIn).apply()
    }

    /**
     * Written here under "user_onboarding_status"; no method in this class reads it back.
     */
    fun setUserOnBoardingStatusComplete(isComplete : Boolean) {
        appPreference.sharedPrefs.edit().putBoolean("user_onboarding_status", isComplete).apply()
    }

    fun getUserLoggedIn() : Boolean {
        return appPreference.sharedPrefs.getBoolean("user_log_in", false)
    }

    fun getTitle() : String {
        return appPreference.sharedPrefs.getString("get_started_title", "") ?: ""
    }

    fun getSubTitle() : String {
        return appPreference.sharedPrefs.getString("get_started_sub_title", "") ?: ""
    }

    /**
     * Returns the nullable stored text, as getTermsConditionText does.
     */
    fun getGetStartedButton() : String? {
        return appPreference.sharedPrefs.getString("get_started_button", "")
    }

    fun getThumbnail() : String {
        return appPreference.sharedPrefs.getString("get_started_image", "") ?: ""
    }

    fun getSplashVideo() : String {
        return appPreference.sharedPrefs.getString("get_started_video", "") ?: ""
    }

    /**
     * getIdToken(false) uses Firebase's cached token unless it has expired. Tracking is observed
     * only when the user is a trainer owner and the token has a "user_id" claim. If there is no
     * signed-in user, nothing happens.
     */
    fun setClientAppExperience() {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.apply {
            addOnSuccessListener {
                val uid = it.claims["user_id"] as? String

                if (appPreference.isTrainerOwner && uid != null) {
                    // A new LiveData is fetched for this uid on each call. The earlier one has
                    // already been detached by the observer once it emitted.
                    trackingOnBoardingLiveData =
                        TrackingOnBoardingRepository.getTrackingOnBoardingLiveData(uid)
                    if (::trackingOnBoardingLiveData.isInitialized) {
                        // observeForever has no lifecycle owner, so the observer removing itself
                        // is the only thing that detaches it.
                        trackingOnBoardingLiveData.observeForever(trackingOnBoardingObserver)
                    }
                }
            }
        }
    }

    /**
     * Builds a closure from the cid and this ViewModel before the token arrives, then calls it
     * with the token result on success. If there is no current user, nothing runs.
     */
    fun setTrainerIsOwner(cid: String) {
        FirebaseAuth.getInstance().currentUser?.getIdToken(false)?.apply {
            val function = GettingStartedViewModelSetTrainerIsOwnerClosure(cid, this@GettingStartedViewModel)
            addOnSuccessListener {
                function(it)
            }
        }
    }

    /**
     * Returns a fixed identifier that does not depend on any stored or server value.
     */
    fun getCompanyID() : String {
        return "democoach"
    }
}
