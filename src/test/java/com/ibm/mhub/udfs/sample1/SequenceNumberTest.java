/*
 * Checks that SequenceNumber takes its start and step from the first call only: later arguments
 * are ignored, so the calls give 10, 15 and 20.
 */
package com.ibm.mhub.udfs.sample1;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SequenceNumberTest {
    @Test
    public void stepsFromTheFirstCallsArguments() {
        SequenceNumber sequence = new SequenceNumber();
        assertEquals(10, sequence.generateSequenceNumber(10, 5));
        assertEquals(15, sequence.generateSequenceNumber(0, 1));
        assertEquals(20, sequence.generateSequenceNumber(99, -7));
    }
}
