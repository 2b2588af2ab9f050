// Stand-in for a Launchpad MK2: sends what it receives back through its transmitter.
package stubs

import javax.sound.midi.*
import javax.sound.midi.spi.MidiDeviceProvider

private val info = object : MidiDevice.Info("Launchpad MK2", "", "", "") {}

class Launchpad : MidiDeviceProvider() {
    override fun getDeviceInfo() = arrayOf(info)
    override fun getDevice(info: MidiDevice.Info) = Device
}

object Device : MidiDevice by MidiSystem.getSequencer(false) {
    override fun getDeviceInfo() = info
    override fun getReceiver() = transmitters.first().receiver
}
