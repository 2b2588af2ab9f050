/*
 * Starts a MIDI scan and shows a text message while a background coroutine recolours each pad by
 * its distance from the grid centre, about 44 times per second.
 */
package io.evnelor.rocket

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun main() {
    Rocket.beginMidiScan(3) {
        println("success")
    }

    GlobalScope.launch {
        val startTimestamp = System.currentTimeMillis()
        fun time() = (System.currentTimeMillis() - startTimestamp) / 1000f

        var lastTimestamp = startTimestamp
        var t = 0f

        while (true) {
            val delta = System.currentTimeMillis() - lastTimestamp
            // Swings between 0 and 1 over a 12-second cycle, so vel ranges from 0.2 to 0.55.
            val velP = (sin(6.28f * time() / 12f) + 1) / 2f
            val vel = velP * 0.35f + 0.2f

            Pad.Util.getAll().forEach {
                val x = it.x - 3.5
                val y = it.y - 3.5
                val dist = sqrt(x.pow(2) + y.pow(2)).toFloat()
                Rocket.setPad(it, Color.Util.fromHSV(dist / (velP * 4f + 12f) + t))
            }

            // Moves the colour offset forward by vel for each second elapsed.
            t += vel * delta / 1000f
            lastTimestamp = System.currentTimeMillis()

            delay(1000L / 44)
        }
    }

    Rocket.displayText("Hello world!") {
        println("Done!")
    }
}
