package com.ibm.mhub.udfs.sample1;

/**
 * Holds state across calls, so one instance is one sequence; it is not synchronized.
 */
public class SequenceNumber {
    private int sequenceNo = 0;
    private int incrementValue = 0;
    boolean firstCall = true;

    /**
     * Generates a sequence number of the specified increment starting from the
     * specified initial value. Both arguments are only taken from the first
     * call.
     * 
     * @param initialValue
     *            The initial value of the sequence
     * @param incrementalValue
     *            The increment (step) added to the sequence on each call
     * @return The next number in the generated sequence starting from the
     *         specified initialValue
     */
    public int generateSequenceNumber(int initialValue, int incrementalValue) {
        // Later arguments are ignored; example: calls with (10, 5) return 10, 15, 20 whatever is
        // passed afterwards.
        if (firstCall) {
            // for the first call, set the initial sequence number/value
            sequenceNo = initialValue;

            // Establish the number that determines the increment(step)
            incrementValue = incrementalValue;

            firstCall = false;
        }

        int value = sequenceNo;

        // int arithmetic wraps silently past Integer.MAX_VALUE to negative numbers.
        sequenceNo += incrementValue;

        return value;
    }
}
