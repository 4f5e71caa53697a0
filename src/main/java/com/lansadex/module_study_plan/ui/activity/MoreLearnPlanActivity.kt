/*
 * Shows the study plans stored for one chosen day and provides a bottom panel (binding.included)
 * for adding or editing a plan, where each plan is also written to the device calendar. The header
 * date picker reloads the list through updatePlanList and model.getPlanByDate. The panel's
 * date-time picker fills dateLong and the date and time labels, which tvAdd later saves. dateLong
 * and editLearnPlanEntity are shared between the pickers, the list's item dialog and the save
 * button, and a non-null editLearnPlanEntity turns saving into an update. An information-flow ad
 * is loaded on every resume and released on destroy.
 */
package com.lansadex.module_study_plan.ui.activity

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.graphics.toColorInt
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.utils.CalendarRepeatType
import com.lansadex.lib_base.utils.CalendarUtils
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.lib_base.utils.permission.PermissionUtils
import com.lansadex.module_study_plan.R
import com.lansadex.module_study_plan.learnPlanStatus
import com.lansadex.module_study_plan.adapter.MorePlanAdapter
import com.lansadex.module_study_plan.databinding.ActivityMoreLearnPlanBinding
import com.lansadex.module_study_plan.databinding.DialogPlanEditBinding
import com.lansadex.module_study_plan.model.LearnPlanMV
import com.lansadex.module_study_plan.room.LearnPlanEntity
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.sc.lib_ad.destroyInformationFlowAd
import com.sc.lib_ad.loadInformationFlowAd
import java.util.Calendar

class MoreLearnPlanActivity :
    BaseActivity<LearnPlanMV, ActivityMoreLearnPlanBinding>(ActivityMoreLearnPlanBinding::inflate, LearnPlanMV::class.java) {

    /**
     * Captured once when the activity is constructed; both pickers take their ranges and initial
     * selection from it.
     */
    private val thisDate = Calendar.getInstance()

    /**
     * Lower bound of the header picker: if thisDate falls in 2025, this becomes 1 January 2024,
     * and the time-of-day fields keep the construction moment.
     */
    private val startDate: Calendar = Calendar.getInstance().also {
        it[Calendar.YEAR] = thisDate[Calendar.YEAR] - 1
        it[Calendar.MONTH] = Calendar.JANUARY
        it[Calendar.DATE] = 1
    }

    /**
     * 31 December of the following year, the upper bound for both pickers.
     */
    private val endDate: Calendar = Calendar.getInstance().also {
        it[Calendar.YEAR] = thisDate[Calendar.YEAR] + 1
        it[Calendar.MONTH] = Calendar.DECEMBER
        it[Calendar.DATE] = 31
    }

    /**
     * Built on first show; confirming sets the long-format header label and reloads the list using
     * DateTimeUtils.toDate, the same formatter whose output becomes the stored plan date in the
     * panel.
     */
    private val timePicker: TimePickerView by lazy {
        TimePickerBuilder(this) { date, _ ->
            binding.tvDate.text = DateTimeUtils.toDateTime(date.time, "yyyy年MM月dd日")
            updatePlanList(DateTimeUtils.toDate(date.time))
        }.setLayoutRes(R.layout.dialog_choose_date) { view ->
            view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                timePicker.dismiss()
                timePicker.returnData()
            }
            // Cancel only closes the picker, so neither the label nor the list changes.
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                timePicker.dismiss()
            }
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setRangDate(startDate, endDate)
            .setDate(thisDate)
            .setOutSideCancelable(false)
            .setContentTextSize(16)
            .isCenterLabel(false)
            .setTextColorCenter("#FF79AE".toColorInt())
            .setBgColor(Color.TRANSPARENT)
            .setLineSpacingMultiplier(3f)
            .setGravity(Gravity.CENTER)
            .isDialog(false)
            .isCyclic(true)
            .build()
    }
    /**
     * Epoch millis of the last time picked in planTimePicker, or of the plan being edited; stays 0
     * until either happens.
     */
    private var dateLong = 0L
    /**
     * Year to minute picker for the panel, limited to thisDate through endDate, so a plan can't be
     * dated before the activity was created.
     */
    private val planTimePicker: TimePickerView by lazy {
        TimePickerBuilder(this) { date, _ ->
            dateLong = date.time
            binding.included.tvDate.text = DateTimeUtils.toDate(dateLong)
            // Pads single digits, so 9:05 becomes "09:05"; each branch yields either a String or
            // an Int, and both interpolate the same way.
            val hour = if (date.hours < 10) {
                "0${date.hours}"
            } else {
                date.hours
            }
            val minutes = if (date.minutes < 10) {
                "0${date.minutes}"
            } else {
                date.minutes
            }
            binding.included.tvTime.text = "$hour:$minutes"

        }.setLayoutRes(R.layout.dialog_choose_date) { view ->
            view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                planTimePicker.dismiss()
                planTimePicker.returnData()
            }
            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                planTimePicker.dismiss()
            }
        }
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setRangDate(thisDate, endDate)
            .setDate(thisDate)
            .setOutSideCancelable(false)
            .setContentTextSize(16)
            .isCenterLabel(false)
            .setTextColorCenter("#FF79AE".toColorInt())
            .setBgColor(Color.TRANSPARENT)
            .setLineSpacingMultiplier(3f)
            .setGravity(Gravity.CENTER)
            .isDialog(false)
            .isCyclic(true)
            .build()
    }

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }

        // The header and list start on today until the picker changes them.
        binding.tvDate.text = DateTimeUtils.toDateTime(System.currentTimeMillis(), "yyyy年MM月dd日")
        binding.tvDate.setOnClickListener {
            timePicker.show()
        }
        initAdapter()
        updatePlanList(DateTimeUtils.toDate(System.currentTimeMillis()))

        binding.included.tvDate.setOnClickListener {
            planTimePicker.show()
        }

        // The panel opens only once calendar permission is held, because saving always writes a
        // calendar event.
        binding.ivAddPlan.setOnClickListener {
            PermissionUtils.doOnHasCalendarPermission(this) {
                binding.included.root.show()
            }
        }

        // Cancelling leaves edit mode and clears the fields, so the next open starts blank.
        binding.included.tvCancel.setOnClickListener {
            editLearnPlanEntity = null
            initAddPlanUI()
            binding.included.root.hide()
        }

        binding.included.tvAdd.setOnClickListener {
            val etLearnTitle = binding.included.etLearnTitle.text
            if (etLearnTitle.isEmpty()) {
                showToast("请先输入学习内容")
                return@setOnClickListener
            }
            // This text is the one initAddPlanUI sets; the label is the only check that a date was
            // picked, and dateLong itself is not inspected.
            if (binding.included.tvDate.text == "请选择日期") {
                showToast("请选择日期")
                return@setOnClickListener
            }
            if (editLearnPlanEntity == null) {
                // A new plan gets an event lasting from dateLong to dateLong + 10,000 ms (ten
                // seconds), and the row is inserted only inside the callback, so it carries the
                // returned eventId and status learnPlanStatus[0].
                CalendarUtils.addEventToCalendar(
                    this,
                    etLearnTitle.trim().toString(),
                    "去学习",
                    dateLong,
                    dateLong + 10_000,
                    0
                ) { eventId ->
                    val learnPlanEntity = LearnPlanEntity(
                        null,
                        binding.included.etLearnTitle.text.trim().toString(),
                        binding.included.tvDate.text.toString(),
                        binding.included.tvTime.text.toString(),
                        learnPlanStatus[0],
                        eventId = eventId,
                    )
                    model.insertPlan(learnPlanEntity)
                }

            } else {
                // When editing, the old calendar event is removed before a new one is added, and
                // the old eventId is passed along as well.
                editLearnPlanEntity?.eventId?.let {
                    CalendarUtils.deleteEventFromCalendar(this, it)
                }
                CalendarUtils.addEventToCalendar(
                    this,
                    etLearnTitle.trim().toString(),
                    "去学习",
                    dateLong,
                    dateLong + 10_000,
                    0,
                    CalendarRepeatType.None,
                    editLearnPlanEntity?.eventId
                ) { eventId ->
                    model.insertPlan(
                        editLearnPlanEntity!!.copy(
                            learnTitle = binding.included.etLearnTitle.text.trim().toString(),
                            date = binding.included.tvDate.text.toString(),
                            time = binding.included.tvTime.text.toString(),
                            status = learnPlanStatus[0],
                            eventId = eventId
                        )
                    )
                    // Edit mode ends only once the calendar callback has run.
                    editLearnPlanEntity = null
                }
            }
            // The panel is hidden and reset right away rather than after the calendar callbacks.
            binding.included.root.hide()

            initAddPlanUI()
        }

    }

    private val morePlanAdapter by lazy { MorePlanAdapter() }
    /**
     * Non-null while the panel is editing an existing plan; it is set by the item dialog's edit
     * button and cleared by cancel or after a save.
     */
    var editLearnPlanEntity: LearnPlanEntity? = null
    private fun initAdapter() {
        binding.rv.adapter = morePlanAdapter
        // Tapping a plan opens a bottom-aligned dialog that offers edit and delete.
        morePlanAdapter.setOnClickListener { learnPlan ->
            CustomDialog.build(object : OnBindView<CustomDialog>(R.layout.dialog_plan_edit) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val binding = DialogPlanEditBinding.bind(v)
                    // Plans whose status is learnPlanStatus[1] can be deleted but not edited.
                    if (learnPlan.status == learnPlanStatus[1]) {
                        binding.tvEdit.hide()
                    } else {
                        binding.tvEdit.show()
                    }
                    binding.tvEdit.setOnClickListener {
                        dialog.dismiss()
                        editLearnPlanEntity = learnPlan
                        // Rebuilt from the stored date and time strings, so saving an edit without
                        // re-picking keeps the original moment.
                        dateLong = DateTimeUtils.toMillis(learnPlan.date, learnPlan.time)
                        // The outer activity binding is named explicitly because the local binding
                        // here belongs to the dialog.
                        this@MoreLearnPlanActivity.binding.included.root.show()
                        this@MoreLearnPlanActivity.binding.included.tvDate.text = learnPlan.date
                        this@MoreLearnPlanActivity.binding.included.tvTime.text = learnPlan.time
                        this@MoreLearnPlanActivity.binding.included.etLearnTitle.setText(learnPlan.learnTitle)
                    }

                    binding.tvDelete.setOnClickListener {
                        dialog.dismiss()
                        // The calendar event is removed first, if one was recorded, and then the
                        // database row is deleted.
                        learnPlan.eventId?.let { eventId ->
                            CalendarUtils.deleteEventFromCalendar(
                                this@MoreLearnPlanActivity,
                                eventId
                            )
                        }
                        model.deletePlan(learnPlan)
                    }

                }
            }).setMaskColor("#88000000".toColorInt())
                .setCancelable(true)
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .show()
        }
    }

    /**
     * Fetches the plans whose date matches the given string and replaces the adapter's whole data
     * set with the result.
     */
    private fun updatePlanList(date: String) {
        model.getPlanByDate(date) {
            morePlanAdapter.setNewData(it)
        }
    }

    /**
     * Restores the panel defaults; the date placeholder set here is what tvAdd's check looks for.
     */
    private fun initAddPlanUI(){
        binding.included.etLearnTitle.setText("")
        binding.included.tvDate.text = "请选择日期"
        binding.included.tvTime.text = "00:00"
    }


    override fun onResume() {
        super.onResume()
        // The ad is reloaded into binding.ad on every resume, and onDestroy releases it.
        loadInformationFlowAd(this, binding.ad)
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyInformationFlowAd(this)
    }

}
