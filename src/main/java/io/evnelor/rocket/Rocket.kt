/*
 * Finds a MIDI device whose name contains Launchpad on a repeating timer, routes its input into
 * this object and keeps its receiver for output. Text display then runs its callback when any
 * sysex message comes back.
 */
package io.evnelor.rocket

import javax.sound.midi.*
import kotlin.concurrent.timer

object Rocket : Receiver {
    @Volatile private var output: Receiver? = null
    private var onDone = {}

    fun beginMidiScan(seconds: Int, onFound: () -> Unit) {
        timer(period = seconds * 1000L) {
            for (info in MidiSystem.getMidiDeviceInfo()) if ("Launchpad" in info.name) MidiSystem.getMidiDevice(info).run {
                open()
                if (maxTransmitters != 0) transmitter.receiver = Rocket
                if (maxReceivers != 0) output = receiver
            }
            if (output != null) {
                onFound()
                cancel()
            }
        }
    }

    fun setPad(pad: Pad, color: Color) {
        // The note number is y*10+x+11, so pad (2,3) gives 43.
        output?.send(ShortMessage(0x90, pad.y * 10 + pad.x + 11, color.value), -1)
    }

    fun displayText(text: String, onDone: () -> Unit) {
        // Blocks the caller until the scan has set output.
        while (output == null) Thread.sleep(10)
        this.onDone = onDone
        val bytes = byteArrayOf(-16, 0, 32, 41, 2, 24, 20, 5, 0) + text.toByteArray() + -9
        output!!.send(SysexMessage(bytes, bytes.size), -1)
    }

    override fun send(message: MidiMessage, timeStamp: Long) {
        if (message is SysexMessage) onDone()
    }

    override fun close() {}
}

class Pad(val x: Int, val y: Int) {
    companion object Util {
        fun getAll() = (0..63).map { Pad(it % 8, it / 8) }
    }
}

class Color(val value: Int) {
    companion object Util {
        /**
         * Hue wraps into [0,1); h=0.5 gives 5+4*7=33, so values run from 5 to 57.
         */
        fun fromHSV(h: Float) = Color(5 + 4 * (h.mod(1f) * 14).toInt())
    }
}
