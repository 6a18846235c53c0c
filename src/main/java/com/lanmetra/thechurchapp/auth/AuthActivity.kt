/*
 * A screen that takes all its top-bar behaviour from BaseActivity unchanged.
 */
package com.lanmetra.thechurchapp.auth

import com.lanmetra.thechurchapp.BaseActivity

class AuthActivity : BaseActivity()
