package com.quavaren.wallaby.feature

/**
 * The registration feature's settings that its client reads: its colours, as colour ints.
 */
class Registration(val colors: Colors) {
    class Colors(val foreground: Int, val background: Int)
}
