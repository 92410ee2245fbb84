package com.dalvavan.microserver.modules.messaging

import android.os.Binder
import android.os.IBinder
import com.android.internal.telephony.ISms
import java.lang.reflect.Proxy
import org.robolectric.shadows.ShadowServiceManager

/**
 * Gives the Robolectric device the phone's SMS system service, which it lacks, so that SmsManager
 * splits a text into parts as a phone does: subscription 1, SMS without IMS. Sending stays with
 * Robolectric's SmsManager, which records each message.
 */
fun addSmsService() = ShadowServiceManager.addBinderService("isms", ISms::class.java,
    Proxy.newProxyInstance(ISms::class.java.classLoader, arrayOf(ISms::class.java)) { _, method, _ ->
        when (method.returnType) {
            IBinder::class.java -> Binder()
            Boolean::class.javaPrimitiveType -> false
            Int::class.javaPrimitiveType -> 1
            else -> null
        }
    } as ISms)
