/*
 * Holds a measured width and height plus a depth, all starting at 0.
 */
package app.alvenia.lvg.view

class MeasureInfo {
    var width = 0
    var height = 0

    var depth = 0
}
