/*
 * Formats a float with at most two decimal places, dropping trailing zeros.
 */
package com.open.face2facecommon

import java.text.DecimalFormat

fun format2Decimal(input: Float): String {
    return DecimalFormat("0.##").format(input)
}
