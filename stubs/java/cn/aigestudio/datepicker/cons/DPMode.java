// Stand-in for DatePicker's DPMode (cn.aigestudio.datepicker.cons): how days can be picked.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    NONE
}
