package com.obtetix.getinstagramfollowers.app.Activities

import androidx.appcompat.app.AppCompatActivity

class OldPostsActivity : AppCompatActivity()
