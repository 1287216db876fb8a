package pellevan.saykit

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pellevan.bridge.unity.SayKitBridge

@RunWith(RobolectricTestRunner::class)
class LocalizationTest {
    private fun text(key: String) = SayKitBridge.getLocalizedString(key, "Ann", "", "", "", "")
    private fun tuple(key: String) = SayKitBridge.getLocalizedTuple(key, "Ann", "", "", "", "")

    @Test
    fun textsComeFromTheConfigInTheCurrentLanguage() {
        TestGame.start()
        TestGame.init()
        assertEquals(SayKitLanguage.English.unityCode, SayKitBridge.getCurrentLanguage())
        assertEquals("""{"type":"translated","text":"Hello, Ann!"}""", tuple("hello"))

        SayKitBridge.overrideSystemLanguage(SayKitLanguage.German.unityCode)
        assertEquals(SayKitLanguage.German.unityCode, SayKitBridge.getCurrentLanguage())
        assertEquals("Hallo, Ann!", text("hello"))
        assertEquals("""{"type":"default","text":"Bye"}""", tuple("bye"))
        assertEquals("nothing", text("nothing"))
        assertEquals("""{"type":"not_found","key":"nothing"}""", tuple("nothing"))
        assertEquals(false, SayKitBridge.hasLocalizedMessage("nothing"))

        SayKitBridge.changeLanguage(SayKitLanguage.English.unityCode)
        assertEquals("Hello, Ann!", text("hello"))
    }
}
