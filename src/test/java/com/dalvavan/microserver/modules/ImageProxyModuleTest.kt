package com.dalvavan.microserver.modules

import java.net.URLEncoder
import java.security.MessageDigest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImageProxyModuleTest {
    private val headUnit = HeadUnitClient(
        mapOf(
            "/img" to "com.dalvavan.microserver.modules.ImageProxyModule",
            "/dbg" to "com.dalvavan.microserver.modules.DebugModule"
        )
    )

    @After
    fun tearDown() {
        headUnit.stop()
    }

    @Test
    fun cachesAPostedResponseUnderItsSha256HexKey() {
        val target = headUnit.baseUrl + "/dbg/post"
        val body = "image request".toByteArray()
        val expectedKey = MessageDigest.getInstance("SHA-256")
            .apply { update(target.toByteArray()); update(body) }
            .digest().joinToString("") { "%02x".format(it) }

        val (status, key) = headUnit.call("POST", "/img/proxy?url=" + URLEncoder.encode(target, "UTF-8"), body)

        assertEquals(key, 200, status)
        assertEquals(expectedKey, key)
        assertEquals(200 to "image request", headUnit.call("GET", "/img/proxy/$key"))
    }
}
