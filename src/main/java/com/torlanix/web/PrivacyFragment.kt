package com.torlanix.web

import androidx.fragment.app.Fragment

/** The shop's privacy statement page, opened from the login page. */
class PrivacyFragment : Fragment()
