package d5;

import java.util.ArrayList;
import java.util.List;

import sequence.IterableAdapter;
import sequence.Sequence;

public final class k_2 {
    /** text split at each of the delimiters; empty parts are kept. */
    public static List a0(CharSequence text, String[] delimiters) {
        Sequence ranges = new Sequence(text, (input, start) -> nextDelimiter((CharSequence) input, (Integer) start, delimiters));
        List parts = new ArrayList();
        for (Object range : new IterableAdapter(ranges)) {
            int[] bounds = (int[]) range;
            parts.add(text.subSequence(bounds[0], bounds[1]).toString());
        }
        return parts;
    }

    /** The first delimiter at or after start, as {index, length}, or null when there is none. */
    private static int[] nextDelimiter(CharSequence input, int start, String[] delimiters) {
        String text = input.toString();
        int[] found = null;
        for (String delimiter : delimiters) {
            int index = text.indexOf(delimiter, start);
            if (index >= 0 && (found == null || index < found[0])) {
                found = new int[] {index, delimiter.length()};
            }
        }
        return found;
    }
}
