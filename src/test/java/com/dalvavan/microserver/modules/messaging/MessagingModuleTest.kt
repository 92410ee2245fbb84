package com.dalvavan.microserver.modules.messaging

import android.telephony.SmsManager
import com.dalvavan.microserver.modules.HeadUnitClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagingModuleTest {
    private val headUnit = HeadUnitClient(mapOf("/msg" to "com.dalvavan.microserver.modules.messaging.MessagingModule"))

    @Before
    fun setUp() {
        addSmsService()
    }

    @After
    fun tearDown() {
        headUnit.stop()
    }

    private fun messaging(method: String, query: String): JSONObject {
        val (status, body) = if (method == "GET") headUnit.call("GET", "/msg?$query")
        else headUnit.call("POST", "/msg", query.toByteArray())
        assertEquals(200, status)
        return JSONObject(body).getJSONObject("messaging")
    }

    @Test
    fun sendEchoesTheMessageText() {
        val sent = messaging("POST", "cmd=send&numbers=0400111222&message=On+my+way&format=json")

        assertEquals("0", sent.getString("status"))
        assertEquals("On my way", sent.getString("msg"))
    }

    @Test
    fun longMessageIsSentInParts() {
        messaging("POST", "cmd=send&numbers=0400111222&message=${"a".repeat(200)}&format=json")

        assertEquals(2, shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams.parts.size)
    }

    @Test
    fun sentMessageIsListedAndMarkedSeen() {
        val id = messaging("POST", "cmd=send&numbers=0400111222&message=Parked&format=json").getString("id")

        val listed = messaging("GET", "category=sent&format=json").getJSONArray("messages").getJSONObject(0)
        assertEquals(id, listed.getString("id"))
        assertEquals("Parked", listed.getString("body"))
        assertEquals("0400111222", listed.getJSONObject("recipient").getString("number"))

        assertEquals("0", messaging("GET", "cmd=mark&type=sent&msg-id=$id&read-state=1&format=json").getString("status"))
        assertEquals(1, messaging("GET", "category=sent&format=json").getJSONArray("messages").getJSONObject(0).getInt("seen"))
    }
}
