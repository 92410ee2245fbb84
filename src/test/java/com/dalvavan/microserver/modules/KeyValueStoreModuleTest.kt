package com.dalvavan.microserver.modules

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyValueStoreModuleTest {
    private val headUnit = HeadUnitClient(mapOf("/kvs" to "com.dalvavan.microserver.modules.KeyValueStoreModule"))

    @After
    fun tearDown() {
        headUnit.stop()
    }

    @Test
    fun savesGetsAndDeletesAValue() {
        assertEquals(200, headUnit.call("POST", "/kvs/greeting", "hello".toByteArray()).first)
        assertEquals(200 to "hello", headUnit.call("GET", "/kvs/greeting"))
        assertEquals(200, headUnit.call("POST", "/kvs/greeting", ByteArray(0)).first)
        assertEquals(404, headUnit.call("GET", "/kvs/greeting").first)
        assertEquals(400, headUnit.call("GET", "/kvs/").first)
    }
}
