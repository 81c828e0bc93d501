package com.obtetix.getinstagramfollowers.app.Activities

import androidx.appcompat.app.AppCompatActivity

class RepostActivity : AppCompatActivity()
