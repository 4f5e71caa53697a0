package com.lansadex.module_english_classroom2

object Constants {
    /** Covers of the home lessons, the more-video list and the workplace videos, used in turn. */
    val homeImage = intArrayOf(R.mipmap.ec2_pic_home1, R.mipmap.ec2_pic_home2)
    /**
     * Each array holds two covers, so an index must stay in 0..1.
     */
    val videoImage = intArrayOf(R.mipmap.ec2_pic_video1, R.mipmap.ec2_pic_video2)
    val workplaceImage = intArrayOf(R.mipmap.ec2_pic_work1, R.mipmap.ec2_pic_work2)
}
