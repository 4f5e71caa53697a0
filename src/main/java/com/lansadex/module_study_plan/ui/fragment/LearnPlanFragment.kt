/*
 * Shows a daily check-in counter and a list of learn plans, where each plan may carry a calendar
 * event id. The check-in state lives in two MMKV keys, a count and the last check-in date, and the
 * button label is picked by comparing today's date with the stored one. Plans come from
 * model.getAllPlan into planAdapter. The included form adds a new plan, or replaces one when the
 * adapter's menu has set editLearnPlanEntity. The calendar is written first and the plan is saved
 * in its callback with the returned event id; the time picker fills dateLong and the date and time
 * fields that the form reads on submit.
 */
package com.lansadex.module_study_plan.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.recycler.showOrHide
import com.lansadex.lib_base.utils.CalendarRepeatType
import com.lansadex.lib_base.utils.CalendarUtils
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.lib_base.utils.MMKVUtils
import com.lansadex.lib_base.utils.permission.PermissionUtils
import com.lansadex.lib_dialog.dialog.DialogBuilder
import com.lansadex.lib_dialog.dialog.builder.menu.MenuItem
import com.lansadex.module_study_plan.R
import com.lansadex.module_study_plan.adapter.PlanAdapter
import com.lansadex.module_study_plan.databinding.FragmentLearnPlanBinding
import com.lansadex.module_study_plan.learnPlanStatus
import com.lansadex.module_study_plan.model.LearnPlanMV
import com.lansadex.module_study_plan.room.LearnPlanEntity
import com.lansadex.module_study_plan.ui.activity.MoreLearnPlanActivity
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd
import java.util.Calendar

class LearnPlanFragment :
    BaseFragment<LearnPlanMV, FragmentLearnPlanBinding>(FragmentLearnPlanBinding::inflate, LearnPlanMV::class.java) {
    /**
     * DA_KA and TODAY are the MMKV keys for the count and the last check-in date. daKa[0] is the
     * label before checking in today and daKa[1] the label after; the click handler reads the
     * button state back from this text.
     */
    companion object {
        const val DA_KA = "学习打卡"
        const val TODAY = "当天日期"
        val daKa: List<String> = listOf("开始打卡", "已打卡")
    }

    /**
     * Loaded from MMKV in initView and raised by at most one per day by the check-in click.
     */
    private var hadDaKaDay = 0

    /**
     * Last check-in date as formatted by DateTimeUtils.toDate; it stays empty until the first
     * check-in, so the label then starts at daKa[0].
     */
    private var today = ""

    override fun initView() {
        setTopView(binding.ivTitle)

        today = MMKVUtils.get(TODAY, "")
        hadDaKaDay = MMKVUtils.get(DA_KA, 0)

        // If the stored date is from an earlier day, the strings differ and the label goes back to
        // daKa[0], while the stored count is kept.
        if (DateTimeUtils.toDate(System.currentTimeMillis()) != today) {
            binding.tvDaKa.text = daKa[0]
        } else {
            binding.tvDaKa.text = daKa[1]
        }

        binding.tvLearnDay.text = "已学习${hadDaKaDay}天"

        binding.tvDaKa.setOnClickListener {
            // Only the daKa[0] label counts a check-in, so further taps on the same day do
            // nothing. Count and date are saved together, so a relaunch on the same day shows
            // daKa[1].
            if (binding.tvDaKa.text == daKa[0]) {
                binding.tvDaKa.text = daKa[1]
                hadDaKaDay++
                binding.tvLearnDay.text = "已学习${hadDaKaDay}天"
                MMKVUtils.save(DA_KA, hadDaKaDay)
                MMKVUtils.save(TODAY, DateTimeUtils.toDate(System.currentTimeMillis()))
            }
        }

        // Attaches planAdapter to the list before the callback below gives it data.
        initAdapter()
        // 获取所有计划
        model.getAllPlan {
            planAdapter.setNewData(it)
            // tvAdd is shown only when plans exist; with an empty list, the adapter's empty view
            // offers the same add action instead.
            binding.tvAdd.showOrHide(it.isNotEmpty())
        }

        binding.tvMore.setOnClickListener {
            startActivity(Intent(requireContext(), MoreLearnPlanActivity::class.java))
        }

        binding.tvAdd.setOnClickListener {
            // The form opens only once calendar permission is held, because submitting writes to
            // the calendar.
            PermissionUtils.doOnHasCalendarPermission(requireActivity()) {
                binding.included.root.show()
                binding.rvLearnPlan.show()
            }
        }

        // Clearing editLearnPlanEntity makes the next submit add a new plan instead of editing the
        // old one.
        binding.included.tvCancel.setOnClickListener {
            initAddPlanUI()
            editLearnPlanEntity = null
            binding.included.root.hide()
        }

        binding.included.tvDate.setOnClickListener {
            timePicker.show()
        }

        binding.included.tvAdd.setOnClickListener {
            if (binding.included.etLearnTitle.length() == 0) {
                showToast("请先输入学习内容")
                return@setOnClickListener
            }
            // This placeholder must match the text set in initAddPlanUI, or an unpicked date would
            // pass the check.
            if (binding.included.tvDate.text == "请选择日期") {
                showToast("请选择日期")
                return@setOnClickListener
            }

            // Null means adding; the edit menu in initAdapter sets a plan here.
            if (editLearnPlanEntity == null) {
                // The calendar event ends dateLong + 10000 ms, which is 10 seconds after the
                // picked start time.
                CalendarUtils.addEventToCalendar(
                    requireContext(),
                    binding.included.etLearnTitle.text.trim().toString(),
                    "去学习",
                    dateLong,
                    dateLong + 10000,
                    0,
                    CalendarRepeatType.None
                ) {
                    // The plan is stored only inside the calendar callback, with the callback
                    // value as its eventId and the status reset to learnPlanStatus[0].
                    model.insertPlan(
                        LearnPlanEntity(
                            null,
                            learnTitle = binding.included.etLearnTitle.text.trim().toString(),
                            date = binding.included.tvDate.text.toString(),
                            time = binding.included.tvTime.text.toString(),
                            status = learnPlanStatus[0],
                            eventId = it
                        )
                    )
                }
            } else {
                // The old calendar event is removed before the new one is added, and only when the
                // plan recorded an event id.
                if (editLearnPlanEntity?.eventId != null) {
                    val eventId = editLearnPlanEntity?.eventId!!.toLong()
                    CalendarUtils.deleteEventFromCalendar(requireContext(), eventId)
                }
                CalendarUtils.addEventToCalendar(
                    requireContext(),
                    binding.included.etLearnTitle.text.trim().toString(),
                    "去学习",
                    dateLong,
                    dateLong + 10000,
                    0,
                    CalendarRepeatType.None,
                    editLearnPlanEntity?.eventId
                ) {
                    // copy keeps every field not listed here from the edited plan, so only the
                    // title, date, time, status and event id change.
                    model.insertPlan(
                        editLearnPlanEntity!!.copy(
                            learnTitle = binding.included.etLearnTitle.text.trim()
                                .toString(),
                            date = binding.included.tvDate.text.toString(),
                            time = binding.included.tvTime.text.toString(),
                            status = learnPlanStatus[0],
                            eventId = it
                        )
                    )
                    // Cleared inside the callback, after copy has read it.
                    editLearnPlanEntity = null
                }
            }
            // Runs on both branches right after the calendar request is made, returning the form
            // to its placeholder state.
            binding.included.root.hide()
            initAddPlanUI()
        }
    }

    /**
     * Created on first use; tapping the empty view does the same as tvAdd.
     */
    private val planAdapter: PlanAdapter by lazy {
        val adapter = PlanAdapter()
        adapter.setEmptyView(R.layout.item_learn_plan_empty)
        adapter.setEmptyClickListener {
            PermissionUtils.doOnHasCalendarPermission(requireActivity()) {
                binding.included.root.show()
                binding.rvLearnPlan.show()
            }
        }
        adapter
    }

    private fun initAdapter() {
        binding.rvLearnPlan.adapter = planAdapter
        // A tap on a plan opens a menu whose items depend on the plan's status.
        planAdapter.setOnClickListener {
            val dialog = DialogBuilder(requireContext()).createMenuDialogBuilder()
                .setTitleText("请选择功能")
                .setItemSelectedListener { menu ->
                    if (menu.text == "删除") {
                        // The calendar event is deleted first, only if the plan has one, and then
                        // the plan itself is deleted.
                        if (it.eventId != null) {
                            val eventId = it.eventId.toLong()
                            CalendarUtils.deleteEventFromCalendar(requireContext(), eventId)
                        }
                        model.deletePlan(it)
                    } else {
                        // Setting this makes the next submit take the edit branch.
                        editLearnPlanEntity = it
                        // The plan's own date and time, until the picker picks another.
                        dateLong = DateTimeUtils.toMillis(it.date, it.time)
                        binding.included.root.show()
                        binding.included.tvDate.text = it.date
                        binding.included.tvTime.text = it.time
                        binding.included.etLearnTitle.setText(it.learnTitle)
                    }
                }
            // Plans with status learnPlanStatus[1] offer only delete, with no edit.
            if (it.status == learnPlanStatus[1]) {
                dialog.setItems(MenuItem("删除", Color.parseColor("#D0021B")))
            } else {
                dialog.setItems(
                    MenuItem("编辑"),
                    MenuItem("删除", Color.parseColor("#D0021B"))
                )
            }
            dialog.show(childFragmentManager)
        }
    }

    // 编辑计划的信息
    private var editLearnPlanEntity: LearnPlanEntity? = null

    // 初始化添加的UI
    private fun initAddPlanUI() {
        binding.included.etLearnTitle.setText("")
        binding.included.tvDate.text = "请选择日期"
        binding.included.tvTime.text = "00:00"
    }

    /**
     * Start time in milliseconds of the event to write. It stays 0 until the picker or an edit
     * sets it, and the date-placeholder check blocks submitting before then.
     */
    private var dateLong: Long = 0

    /**
     * Captured when the fragment is created; it is the picker's lower bound and its initial
     * selection.
     */
    private val thisDate: Calendar = Calendar.getInstance()
    /**
     * The range ends on 31 December of the following year.
     */
    private val endDate = Calendar.getInstance().apply {
        set(thisDate[Calendar.YEAR] + 1, Calendar.DECEMBER, 31)
    }

    /**
     * Built on the first tap of tvDate, using the custom dialog_choose_date layout with its own ok
     * and cancel buttons.
     */
    private val timePicker: TimePickerView by lazy {
        TimePickerBuilder(requireContext()) { date, _ ->
            dateLong = date.time
            binding.included.tvDate.text = DateTimeUtils.toDate(dateLong)
            // Zero-pads the hour and minute; for example 9 and 5 give "09:05", while 14 and 30
            // stay "14:30".
            val hour = if (date.hours < 10) "0${date.hours}" else date.hours
            val minute = if (date.minutes < 10) "0${date.minutes}" else date.minutes
            binding.included.tvTime.text = "$hour:$minute"
        }

            .setLayoutRes(R.layout.dialog_choose_date) { v ->
                v.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                    // returnData triggers the select callback above, which fills dateLong and the
                    // date and time fields.
                    timePicker.dismiss()
                    timePicker.returnData()
                }
                // Cancel dismisses without returnData, so dateLong and the form fields keep their
                // earlier values.
                v.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                    timePicker.dismiss()
                }

            }

            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setRangDate(thisDate, endDate)
            .setDate(thisDate)
            .setOutSideCancelable(false)
            .setContentTextSize(16)
            .isCenterLabel(false)
            .setTextColorCenter(Color.parseColor("#FF79AE"))
            .setBgColor(Color.TRANSPARENT)
            .setLineSpacingMultiplier(3f)
            .setGravity(Gravity.CENTER)
            .isDialog(false)
            .isCyclic(true)
            .build()
    }

    override fun onResume() {
        super.onResume()
        // Loads the ad into binding.ad each time the fragment resumes.
        loadInformationFlowAd(binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad when the fragment is destroyed.
        destroyInformationFlowAd()
    }
}
