/*
 * Builds a fixed catalog of ringtone entries from raw audio resources and reports when the catalog
 * is ready. loadAllRingtones starts a coroutine on the main dispatcher. That coroutine runs
 * loadRingtones on the IO dispatcher, waits for it, and then sets loadingStatus to true, which
 * loading passes on to its observers. The new list is published in the ringtones field only at the
 * end of loadRingtones, so a caller should read that field after loading reports true. A failure
 * in either coroutine goes to LoggingExceptionHandler, and in that case the flag is not set.
 */
package ringtone.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.ui.ItemListKt.addItem
import app.ui.ResourceIntKt.parseIntResource

import com.valvirix.selcuklu.ringtone.R

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import model.RingtoneItem

/**
 * Holds the loaded catalog in a plain field and the completion signal in two LiveData objects, one
 * mutable and one read-only mirror.
 */
class RingtoneListViewModel : ViewModel() {
    /**
     * Both the outer launch and the inner async add this handler to their contexts. Only the root
     * coroutine started by GlobalScope.launch actually consults it. A failure inside async travels
     * up to that root, both through the parent-child link and through await rethrowing it.
     */
    val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)
    /**
     * Exposed as a plain Java field. It starts empty and is never changed in place: loadRingtones
     * replaces the whole list with a new one. That write happens on an IO dispatcher thread,
     * before loadingStatus is set on the main thread.
     */
    @JvmField
    var ringtones: ArrayList<RingtoneItem> = arrayListOf()

    /**
     * The coroutine runs in GlobalScope, so it is not bound to this ViewModel's lifecycle and is
     * not cancelled when the ViewModel is cleared. Each call starts a separate load. For example,
     * two calls build two lists; the one that finishes last stays in ringtones, and loadingStatus
     * is set to true once per successful load.
     */
    fun loadAllRingtones(context: Context) {
        // Starting on Dispatchers.Main lets the code that runs after await assign LiveData.value
        // directly, because that setter must be called on the main thread.
        GlobalScope.launch(Dispatchers.Main + exceptionHandler) {
            // async followed at once by await runs loadRingtones off the main thread. The outer
            // coroutine suspends during the wait rather than blocking the main thread. The same
            // Context object is handed to the IO thread.
            async(Dispatchers.IO + exceptionHandler) {
                loadRingtones(context)
            }.await()
            // This line runs only if loadRingtones returned normally. If it threw, await rethrows,
            // the handler logs the error, and loadingStatus keeps its previous value. If no
            // earlier load succeeded, that value is unset.
            loadingStatus.value = true
        }
    }

    /**
     * Builds a new local list through 62 addItem calls, one per raw resource. Each call passes, in
     * this order: a display title, the result of parseIntResource for that resource, the raw
     * resource id, the play icon drawable, and the list to fill. The list keeps the order of the
     * calls; nothing here sorts it. The field is replaced only at the end.
     */
    private fun loadRingtones(context: Context) {
        //declaring array list to store all items
        val ringtones = ArrayList<RingtoneItem>()

        // The raw id appears twice in each call: once as the input to parseIntResource and once
        // passed directly. To add an entry, repeat this pattern with a new title and a new R.raw
        // id.
        addItem(
            "Ayyildiz Ay Yildiz",
            parseIntResource(context, R.raw.ayyildiz_ay_yildiz, context),
            R.raw.ayyildiz_ay_yildiz,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "beyuk_selcuklu_slow_motion",
            parseIntResource(context, R.raw.beyuk_selcuklu_slow_motion, context),
            R.raw.beyuk_selcuklu_slow_motion,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Buyuk Selcuklu Music",
            parseIntResource(context, R.raw.buyuk_selcuklu_music, context),
            R.raw.buyuk_selcuklu_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Buyuk Selcuklu Ringtone",
            parseIntResource(context, R.raw.buyuk_selcuklu_ringtone, context),
            R.raw.buyuk_selcuklu_ringtone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Buyuk Soru Dokce",
            parseIntResource(context, R.raw.buyuk_soru_gokce, context),
            R.raw.buyuk_soru_gokce,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Barbaros Ringtone",
            parseIntResource(context, R.raw.barbaros_ringtone, context),
            R.raw.barbaros_ringtone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Barbaros Sword Mediterranean",
            parseIntResource(context, R.raw.barbaros_sword_mediterranean, context),
            R.raw.barbaros_sword_mediterranean,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Cvrtoon Hucum Music",
            parseIntResource(context, R.raw.cvrtoon_hucum_music, context),
            R.raw.cvrtoon_hucum_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Deniz Ustu Kopurur",
            parseIntResource(context, R.raw.deniz_ustu_kopurur, context),
            R.raw.deniz_ustu_kopurur,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Dirilis Osman Music",
            parseIntResource(context, R.raw.dirilis_osman_music, context),
            R.raw.dirilis_osman_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Ertugrul Gazi Arabic",
            parseIntResource(context, R.raw.ertugrul_gazi_arabic, context),
            R.raw.ertugrul_gazi_arabic,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Ertugrul Ghazi Ringtone",
            parseIntResource(context, R.raw.ertugrul_ghazi_ringtone, context),
            R.raw.ertugrul_ghazi_ringtone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Kurlus Osman The Ottoman Theme",
            parseIntResource(context, R.raw.kurlus_osman_the_ottoman_theme, context),
            R.raw.kurlus_osman_the_ottoman_theme,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Kurulus Osman Theme",
            parseIntResource(context, R.raw.kurulus_osman_theme, context),
            R.raw.kurulus_osman_theme,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Nizam e alam Tone",
            parseIntResource(context, R.raw.nizam_e_alam_tone, context),
            R.raw.nizam_e_alam_tone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Ottoman Music",
            parseIntResource(context, R.raw.ottoman_music, context),
            R.raw.ottoman_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Ottoman Tone",
            parseIntResource(context, R.raw.ottoman_tone, context),
            R.raw.ottoman_tone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Sampiyon Fener",
            parseIntResource(context, R.raw.sampiyon_fener, context),
            R.raw.sampiyon_fener,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Selcuklu Zubeyde Music",
            parseIntResource(context, R.raw.selcuklu_zubeyde_music, context),
            R.raw.selcuklu_zubeyde_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Nay Instrumental Ringtone",
            parseIntResource(context, R.raw.turkish_nay_instrumental_ringtone, context),
            R.raw.turkish_nay_instrumental_ringtone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Tone",
            parseIntResource(context, R.raw.turkish_tone, context),
            R. raw.turkish_tone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Uyanis Buyuk Selcuklu Ringtone",
            parseIntResource(context, R.raw.uyanis_buyukselcuklu_ringtone, context),
            R.raw.uyanis_buyukselcuklu_ringtone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Uyanis Kizil Elma",
            parseIntResource(context, R.raw.uyanis_kizil_elma, context),
            R.raw.uyanis_kizil_elma,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Uyanis Selcuklu",
            parseIntResource(context, R.raw.uyanis_selcuklu, context),
            R.raw.uyanis_selcuklu,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Uyanis Selcuklu Music",
            parseIntResource(context, R.raw.uyanis_selcuklu_music, context),
            R.raw.uyanis_selcuklu_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Uyanis Selcuklu Ring",
            parseIntResource(context, R.raw.uyanis_selcuklu_ring, context),
            R.raw.uyanis_selcuklu_ring,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Uyanis Selcuklu Sound",
            parseIntResource(context, R.raw.uyanis_selcuklu_sound, context),
            R.raw.uyanis_selcuklu_sound,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Uyanis Selcuklu Tone",
            parseIntResource(context, R.raw.uyanis_selcuklu_tone, context),
            R.raw.uyanis_selcuklu_tone,
            R.drawable.ic_play,
            ringtones
        )
        // The title strings are shown exactly as written. Some are spaced words and some are
        // copies of resource names with underscores; nothing here reformats them.
        addItem(
            "uyanis_selcuklu_zil_music",
            parseIntResource(context, R.raw.uyanis_selcuklu_zil_music, context),
            R.raw.uyanis_selcuklu_zil_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "yunus_emre1",
            parseIntResource(context, R.raw.yunus_emre1, context),
            R.raw.yunus_emre1,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "yunus_emre2",
            parseIntResource(context, R.raw.yunus_emre2, context),
            R.raw.yunus_emre2,
            R.drawable.ic_play,
            ringtones
        )
        // The order continues here with further entries. Insertion order is the order addItem
        // receives, so an entry moved within this method moves in the list as well.
        addItem(
            "Ana El Bdo",
            parseIntResource(context, R.raw.ana_el_bdo, context),
            R.raw.ana_el_bdo,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Apachi Turkish Music",
            parseIntResource(context, R.raw.apachi_turkish_music, context),
            R.raw.apachi_turkish_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Arabic Music",
            parseIntResource(context, R.raw.arabic_music, context),
            R.raw.arabic_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Arabic Tone",
            parseIntResource(context, R.raw.arabic_tone, context),
            R.raw.arabic_tone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Bels Ringtone Sound",
            parseIntResource(context, R.raw.bels_ringtone_sound, context),
            R.raw.bels_ringtone_sound,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Bels Ringtones",
            parseIntResource(context, R.raw.bels_ringtones, context),
            R.raw.bels_ringtones,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Best Arabic Music",
            parseIntResource(context, R.raw.best_arabic_music, context),
            R.raw.best_arabic_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Best Ringtone",
            parseIntResource(context, R.raw.best_ringtone, context),
            R.raw.best_ringtone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "DJ Smash Clubwave",
            parseIntResource(context, R.raw.dj_smash_clubwave, context),
            R.raw.dj_smash_clubwave,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Ertugrul Death Tune",
            parseIntResource(context, R.raw.ertugrul_death_tune, context),
            R.raw.ertugrul_death_tune,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Fajar Alarm",
            parseIntResource(context, R.raw.fajar_alarm, context),
            R.raw.fajar_alarm,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Flute Malayalam",
            parseIntResource(context, R.raw.flute_malayalam, context),
            R.raw.flute_malayalam,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Husen",
            parseIntResource(context, R.raw.husen, context),
            R.raw.husen,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Islamic Tone",
            parseIntResource(context, R.raw.islamic_tone, context),
            R.raw.islamic_tone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Kul DJ Kantik",
            parseIntResource(context, R.raw.kul_dj_kantik, context),
            R.raw.kul_dj_kantik,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Muslim Prayer",
            parseIntResource(context, R.raw.muslim_prayer, context),
            R.raw.muslim_prayer,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Names Of Allah",
            parseIntResource(context, R.raw.names_of_allah, context),
            R.raw.names_of_allah,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Qaseeda Burdah",
            parseIntResource(context, R.raw.qaseeda_burdah, context),
            R.raw.qaseeda_burdah,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Such A Whole",
            parseIntResource(context, R.raw.such_a_whole, context),
            R.raw.such_a_whole,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Top New Ringtone",
            parseIntResource(context, R.raw.top_new_ringtone, context),
            R.raw.top_new_ringtone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Mix",
            parseIntResource(context, R.raw.turkish_mix, context),
            R.raw.turkish_mix,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Music",
            parseIntResource(context, R.raw.turkish_music, context),
            R.raw.turkish_music,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Music Song",
            parseIntResource(context, R.raw.turkish_music_song, context),
            R.raw.turkish_music_song,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish New",
            parseIntResource(context, R.raw.turkish_new, context),
            R.raw.turkish_new,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Ringtone Mobile",
            parseIntResource(context, R.raw.turkish_ringtone_mobile, context),
            R.raw.turkish_ringtone_mobile,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Ringtone Nokia",
            parseIntResource(context, R.raw.turkish_ringtone_nokia, context),
            R.raw.turkish_ringtone_nokia,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Romantic Ringtone",
            parseIntResource(context, R.raw.turkish_romantic_ringtone, context),
            R.raw.turkish_romantic_ringtone,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Saz Ruhumda",
            parseIntResource(context, R.raw.turkish_saz_ruhumda, context),
            R.raw.turkish_saz_ruhumda,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Song",
            parseIntResource(context, R.raw.turkish_song, context),
            R.raw.turkish_song,
            R.drawable.ic_play,
            ringtones
        )
        addItem(
            "Turkish Sound",
            parseIntResource(context, R.raw.turkish_sound, context),
            R.raw.turkish_sound,
            R.drawable.ic_play,
            ringtones
        )
        // This is the final entry. An entry added after it, but before the assignment below, is
        // appended to the end of the list.
        addItem(
            "Turkish Violin Ringtone",
            parseIntResource(context, R.raw.turkish_violin_ringtone, context),
            R.raw.turkish_violin_ringtone,
            R.drawable.ic_play,
            ringtones
        )
        // The list is published in one assignment only after every addItem and parseIntResource
        // call has succeeded. If any of them throws, the field keeps its previous list, which is
        // empty before the first successful load.
        this.ringtones = ringtones
    }

    /**
     * Receives the key through its constructor and passes it to AbstractCoroutineContextElement.
     * Because the key is CoroutineExceptionHandler.Key, the coroutine machinery looks up this
     * element as the context's exception handler.
     */
    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        /**
         * Called for an exception that the root coroutine did not catch. It prints the stack trace
         * and writes the exception's toString at info level under the tag "testingList". Because
         * the handler absorbs the exception, it is not passed on to the thread's default handler.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            Log.i("testingList", exception.toString())
        }
    }

    /**
     * Created without an initial value, so its value reads as null until the first successful
     * load. This class only ever sets it to true. It is public and mutable, so any holder of the
     * ViewModel can also change it.
     */
    val loadingStatus: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * A read-only view of loadingStatus for observers. MediatorLiveData watches its sources only
     * while it has active observers of its own. While nothing observes loading, loading.value can
     * therefore lag behind loadingStatus.value.
     */
    @JvmField
    val loading: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Each value that loadingStatus emits is copied into this mediator, including repeats. For
        // example, a second successful load sets true again, and observers of loading are notified
        // a second time.
        addSource(loadingStatus) {
            value = it
        }
    }
}
