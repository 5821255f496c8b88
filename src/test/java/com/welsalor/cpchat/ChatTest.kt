/*
 * Robolectric tests of the withdraw-all flow. A custom message from peer oc_7 is injected through
 * the message manager, and the tests check the stored history, the open chat's list and the events
 * posted on the default EventBus. The test registers itself before each test and unregisters
 * after, so no test sees another's events. user_id 5 is stored before each test.
 */
package com.welsalor.cpchat

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.welsalor.cpchat.java.event.ClearChatRec
import com.welsalor.cpchat.java.event.RefreshChatRec
import com.welsalor.cpchat.java.event.RefreshChatRecWithDelay
import com.welsalor.cpchat.java.utils.push.OfflineMessageDispatcher
import com.welsalor.cpchat.kotlin.common.InsertTipCallback
import com.welsalor.cpchat.kotlin.ext.setLocInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val events = ArrayList<Any>()
    private val messages get() = V2TIMManager.getMessageManager()

    // With a parameter of type Any, EventBus delivers every posted event here on the posting
    // thread, so the list keeps posting order.
    @Subscribe
    fun onEvent(event: Any) {
        events.add(event)
    }

    @Before
    fun register() {
        EventBus.getDefault().register(this)
        setLocInt("user_id", 5)
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /** A custom message from peer 7, as the IM server delivers it. */
    private fun receive(data: String) = messages.createCustomMessage(data.toByteArray()).also {
        it.sender = "oc_7"
        // userID is set as well as sender, because the app's listener ignores a message with an
        // empty userID.
        it.userID = "oc_7"
        messages.receive(it)
    }

    // Opens the chat through the push redirect, which makes oc_7 the IM kit's current chat.
    private fun openChat() = OfflineMessageDispatcher.redirect(OfflineMessageDispatcher.OfflineMessageBean().apply { sender = "oc_7" })

    private fun assertOnlyTip(): V2TIMMessage {
        val history = messages.conversation("oc_7")
        // After withdraw-all one message remains: the tip, sent as from the local user oc_5, not
        // from the peer.
        assertEquals(1, history.size)
        assertEquals("oc_5", history[0].sender)
        assertTrue(String(history[0].customElem.data).contains("对方撤回了所有消息"))
        return history[0]
    }

    @Test
    fun withdrawAllClearsTheHistoryAndShowsATip() {
        openChat()
        receive("hello")
        receive("withdraw_all")
        val tip = assertOnlyTip()
        // The tip is also the only item in the open chat's provider, so the page shows it without
        // reloading.
        assertSame(tip, C2CChatManagerKit.getInstance().getmCurrentProvider().dataSource.single().timMessage)
        // The two IM callbacks post these four events in this order, and the first carries the
        // peer's id.
        assertEquals(listOf(RefreshChatRecWithDelay::class, RefreshChatRec::class, ClearChatRec::class, RefreshChatRec::class),
            events.map { it::class })
        assertEquals("oc_7", (events[0] as RefreshChatRecWithDelay).targetId)
    }

    @Test
    fun withNoChatOpenTheTipIsOnlyStored() {
        receive("withdraw_all")
        assertOnlyTip()
        // With no chat open there is no provider, so the tip exists only in storage.
        assertNull(C2CChatManagerKit.getInstance().getmCurrentProvider())
    }

    @Test
    fun otherMessagesAreLeftAlone() {
        receive("hello")
        assertEquals(1, messages.conversation("oc_7").size)
        // An ordinary message posts no events and stays in history.
        assertTrue(events.isEmpty())
    }

    @Test
    fun failedInsertStillShowsTheTip() {
        openChat()
        val info = MessageInfoUtil.buildCustomMessage("{}")
        // Calls the insert callback's error path directly; the tip must still reach the open
        // chat's list.
        InsertTipCallback(info).onError(6017, "insert failed")
        assertSame(info, C2CChatManagerKit.getInstance().getmCurrentProvider().dataSource.single())
    }
}
