/*
 * Counts down once a second on a TextView, showing the count plus unit while the view is disabled,
 * then restores defaultText and re-enables it. The delay loop runs on Dispatchers.Default and the
 * view updates run on Main.
 */
package com.evsaza.jsoul.ext

import android.annotation.SuppressLint
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers

/**
 * 倒数计时
 *
 * @param totalSecond 倒数时长 单位秒
 * @param unit 时间单位
 */
@SuppressLint("SetTextI18n")
fun TextView.startCountdown(totalSecond: Int, scope: CoroutineScope, unit: String = "秒", defaultText: String = "获取验证码") = flow {
    var current = totalSecond
    // With totalSecond 3 it emits 3, 2 and 1; zero or less emits nothing and resets at once.
    while (current > 0) {
        emit(current)
        delay(1000)
        current--
    }
}.flowOn(Dispatchers.Default).onEach {
    this.text = "$it$unit"
    this.isEnabled = false
}.onCompletion { cause ->
    if (cause == null) {
        this@startCountdown.text = defaultText
        this@startCountdown.isEnabled = true
    }
}.catch {
    this@startCountdown.text = defaultText
    this@startCountdown.isEnabled = true
}.flowOn(Dispatchers.Main).launchIn(scope)
