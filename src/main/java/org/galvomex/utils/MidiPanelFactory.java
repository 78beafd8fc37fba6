package org.galvomex.utils;

import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;

import org.galvomex.graphics.DoublePoint;
import org.galvomex.io.GalvomexIO;

/**
 * Gives the one MidiPanel that plays number sequences as notes.
 */
public class MidiPanelFactory {
    private static MidiPanel s_panel = null;

    public static synchronized MidiPanel getPanel() {
        if (s_panel == null)
            s_panel = new MidiPanel();
        return s_panel;
    }

    /**
     * Plays the sequence that a producer makes from a point, one note for each number, from
     * low to high as the number goes from the sequence's lower to its upper bound. The notes
     * sound on a thread of their own; where there is no sound device this is reported and
     * nothing plays.
     */
    public static class MidiPanel {
        public int notes = 16;
        public int noteLength = 150; // milliseconds
        private MidiChannel m_channel = null;

        public void play(NumberSequenceProducer producer, DoublePoint startPoint) {
            // notes numbers are asked for, with none skipped; a null sequence plays nothing.
            final BoundedNumberSequence sequence = producer.getSequence(notes, 0, startPoint);
            if (sequence == null)
                return;
            Thread player = new Thread() {
                public void run() {
                    playNotes(sequence);
                }
            };
            // Daemon, so a sequence still playing does not keep the program alive.
            player.setDaemon(true);
            player.start();
        }

        /**
         * synchronized: sequences play one after another rather than mixed, and the synthesizer is
         * opened only once.
         */
        private synchronized void playNotes(BoundedNumberSequence sequence) {
            try {
                if (m_channel == null) {
                    Synthesizer synthesizer = MidiSystem.getSynthesizer();
                    synthesizer.open();
                    m_channel = synthesizer.getChannels()[0];
                }
                double range = sequence.m_upperBound - sequence.m_lowerBound;
                for (int i = 0; i < sequence.m_sequence.length; i++) {
                    // 36 to 96: five octaves from the lowest value to the highest
                    int note = 66;
                    if (range > 0 && !Double.isNaN(sequence.m_sequence[i]))
                        note = 36 + (int) Math.round(Math.min(1, Math.max(0, (sequence.m_sequence[i] - sequence.m_lowerBound) / range)) * 60);
                    m_channel.noteOn(note, 90);
                    Thread.sleep(noteLength);
                    m_channel.noteOff(note);
                }
            } catch (Exception e) {
                GalvomexIO.err.println("Can't play the sequence: no sound device (" + e + ")");
            }
        }
    }
}
