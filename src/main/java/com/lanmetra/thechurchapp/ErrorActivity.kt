/*
 * A screen that takes all its top-bar behaviour from BaseActivity unchanged.
 */
package com.lanmetra.thechurchapp

class ErrorActivity : BaseActivity()
