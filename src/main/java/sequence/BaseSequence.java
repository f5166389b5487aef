/*
 * Abstract base that adds nothing to CommonUtils beyond what it inherits.
 */
package sequence;

import common.CommonUtils;

public abstract class BaseSequence extends CommonUtils {
}
