/*
 * Collects a registration form, checks the required fields in a fixed order, and passes the values
 * to Adapter.submitData. onCreate first finds the views and builds three ListPopupWindow pickers
 * for state, gender and blood group. Each picker is backed by one of the ArrayList fields and
 * writes its choice back into its EditText. Then the submit and touch listeners are attached. On a
 * successful reply the form is reset to its defaults and ThankYou is started, with this activity
 * left in place beneath it.
 */
package com.JaltaZa;

import adapter.Adapter;
import adapter.Utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import model.BinForRegister;

import validation.Validate;

public class RegisterUser extends BaseActivity {
    /**
     * The state, gender and blood group fields hold text chosen from the popups, and the others
     * are typed in. All are assigned in registerControl, so they are null until onCreate has run.
     */
    private EditText edt_Name, edt_Phone, edt_Address, edt_Email, edt_member_added_by, edt_State, edt_Age, edt_Gender, edt_BloodGroup;
    private ListPopupWindow listPopupWindow_State, listPopupWindow_Gender, listPopupWindow_Bloodgroup;
    private TextView txt_Submit;
    /**
     * Set when the instance is built and used as the Context for popups, adapters, toasts and
     * intents.
     */
    private Context context = this;
    /**
     * Option lists filled once by the set* methods; index 0 is the value each field starts with
     * and resets to.
     */
    private ArrayList<String> list_State = new ArrayList<>();
    private ArrayList<String> list_Gender = new ArrayList<>();
    private ArrayList<String> list_BloodGroup = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_user_final);
        // Views and popups must exist before clickEvents attaches listeners to them.
        registerControl();
        clickEvents();
    }

    /**
     * Finds the views, then creates the popups before the set* calls, because those calls bind
     * adapters, anchors and listeners to the popups and write default text into the found
     * EditTexts.
     */
    private void registerControl() {
        edt_Name = findViewById(R.id.edt_name);
        edt_Phone = findViewById(R.id.edt_phone);
        edt_Address = findViewById(R.id.edt_address);
        edt_member_added_by = findViewById(R.id.edt_member_added_by);
        edt_Email = findViewById(R.id.edt_email);
        edt_State = findViewById(R.id.edt_state);
        edt_Age = findViewById(R.id.edt_Age);
        edt_Gender = findViewById(R.id.edt_gender);
        edt_BloodGroup = findViewById(R.id.edt_blood_group);
        txt_Submit = findViewById(R.id.txt_Submit);
        listPopupWindow_State = new ListPopupWindow(context);
        listPopupWindow_Gender = new ListPopupWindow(context);
        listPopupWindow_Bloodgroup = new ListPopupWindow(context);
        setStateList();
        setGender();
        setBloodGroup();
    }

    private void clickEvents() {
        txt_Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order and stop at the first failure, so one tap shows at most
                // one toast; email, state and blood group are not required.
                if (!Validate.hasText(edt_Name)) {
                    Utils.showToast(context, getResources().getString(R.string.name_empty));
                } else if (!Validate.hasText(edt_Phone)) {
                    Utils.showToast(context, getResources().getString(R.string.phone_empty));
                } else if (!Validate.hasText(edt_Address)) {
                    Utils.showToast(context, getResources().getString(R.string.address_empty));
                } else if (!Validate.hasText(edt_Age)) {
                    Utils.showToast(context, getResources().getString(R.string.age_empty));
                } else if (Validate.getText(edt_Gender).equalsIgnoreCase("Gender")) {
                    Utils.showToast(context, getResources().getString(R.string.gender_empty));
                } else if (!Validate.hasText(edt_member_added_by)) {
                    Utils.showToast(context, getResources().getString(R.string.member_added_by_empty));
                } else {
                    // The blood group placeholder "Blood Group" is sent as an empty string, and
                    // any picked value is sent as shown; state starts at "Chandigarh" and is sent
                    // as is.
                    submitData(Validate.getText(edt_Name), Validate.getText(edt_Phone), Validate.getText(edt_Address), Validate.getText(edt_member_added_by), Validate.getText(edt_Email),
                            Validate.getText(edt_Age), Validate.getText(edt_State), Validate.getText(edt_Gender), Validate.getText(edt_BloodGroup).equalsIgnoreCase("Blood Group") ? "" :Validate.getText(edt_BloodGroup));
                }
            }
        });

        edt_State.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                // The size check only fails before setStateList has run. Returning true when the
                // popup opens consumes the release, so the field's own touch handling does not
                // also run.
                if (list_State.size() > 0) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Both widths are the same view's, so the right side is 0. Any release at
                        // x >= 0 opens the popup, for example x = 12 with width 300.
                        if (event.getX() >= (v.getWidth() - v.getWidth())) {
                            listPopupWindow_State.show();
                            flag = true;
                        }
                    }
                }
                return flag;

            }
        });

        // Works like the state field: a release anywhere from x = 0 rightwards opens the gender
        // popup and consumes the event.
        edt_Gender.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                if (list_Gender.size() > 0) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getX() >= (v.getWidth() - v.getWidth())) {
                            listPopupWindow_Gender.show();
                            flag = true;
                        }
                    }
                }
                return flag;

            }
        });

        // Works the same way for blood group; events other than ACTION_UP return false and reach
        // the field normally.
        edt_BloodGroup.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean flag = false;
                if (list_BloodGroup.size() > 0) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (event.getX() >= (v.getWidth() - v.getWidth())) {
                            listPopupWindow_Bloodgroup.show();
                            flag = true;
                        }
                    }
                }
                return flag;

            }
        });
    }

    private void setStateList() {
        // Order matters: index 0 becomes the default shown in the field and the value resetData
        // restores.
        list_State.add("Chandigarh");
        list_State.add("Andra Pradesh");
        list_State.add("Arunachal Pradesh");
        list_State.add("Andaman and Nicobar Islands");
        list_State.add("Assam");
        list_State.add("Bihar");
        list_State.add("Chhattisgarh ");
        list_State.add("Delhi");
        list_State.add("Dadar and Nagar Haveli");
        list_State.add("Daman and Diu");
        list_State.add("Goa");
        list_State.add("Gujarat");
        list_State.add("Haryana");
        list_State.add("Himachal Pradesh");
        list_State.add("Jammu and Kashmir");
        list_State.add("Jharkhand");
        list_State.add("Karnataka");
        list_State.add("Kerala");
        list_State.add("Lakshadeep");
        list_State.add("Madya Pradesh");
        list_State.add("Maharashtra");
        list_State.add("Manipur");
        list_State.add("Meghalaya");
        list_State.add("Mizoram");
        list_State.add("Nagaland");
        list_State.add("Orissa");
        list_State.add("Punjab");
        list_State.add("Pondicherry");
        list_State.add("Rajasthan");
        list_State.add("Sikkim");
        list_State.add("Tamil Nadu");
        list_State.add("Tripura");
        list_State.add("Uttaranchal");
        list_State.add("Uttar Pradesh");
        list_State.add("West Bengal");
        list_State.add("Other");

        listPopupWindow_State.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, list_State));
        // Anchoring to edt_State places the popup at that field; modal mode makes it take focus
        // and outside touches while it is open.
        listPopupWindow_State.setAnchorView(edt_State);
        listPopupWindow_State.setModal(true);
        edt_State.setText(list_State.get(0));
        listPopupWindow_State.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list_State directly because the adapter shows that same list in
                // the same order.
                edt_State.setText(list_State.get(position));
                listPopupWindow_State.dismiss();
            }

        });
    }

    private void setGender() {
        // "Gender" is a placeholder at index 0 that the submit check rejects, so submission needs
        // another entry.
        list_Gender.add("Gender");
        list_Gender.add("Male");
        list_Gender.add("Female");

        listPopupWindow_Gender.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, list_Gender));
        listPopupWindow_Gender.setAnchorView(edt_Gender);
        listPopupWindow_Gender.setModal(true);
        edt_Gender.setText(list_Gender.get(0));
        listPopupWindow_Gender.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edt_Gender.setText(list_Gender.get(position));
                listPopupWindow_Gender.dismiss();
            }

        });
    }

    private void setBloodGroup() {
        // "Blood Group" at index 0 is a placeholder that submission turns into an empty string,
        // which leaves blood group optional.
        list_BloodGroup.add("Blood Group");
        list_BloodGroup.add("O-positive");
        list_BloodGroup.add("O-negative");
        list_BloodGroup.add("A-positive");
        list_BloodGroup.add("A-negative");
        list_BloodGroup.add("B-positive");
        list_BloodGroup.add("B-negative");
        list_BloodGroup.add("AB-positive");
        list_BloodGroup.add("AB-negative");

        listPopupWindow_Bloodgroup.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, list_BloodGroup));
        listPopupWindow_Bloodgroup.setAnchorView(edt_BloodGroup);
        listPopupWindow_Bloodgroup.setModal(true);
        edt_BloodGroup.setText(list_BloodGroup.get(0));
        listPopupWindow_Bloodgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                edt_BloodGroup.setText(list_BloodGroup.get(position));
                listPopupWindow_Bloodgroup.dismiss();
            }

        });
    }

    /**
     * Builds a new Adapter for each submit and passes the values in its argument order (name,
     * state, phone, email, age, gender, blood group, address, added-by), which differs from this
     * method's parameter order.
     */
    private void submitData(String name, String phone, String address, String memmber_added_by, String email, String age, String state, String gender, String bloodgroup) {
        Adapter adapter = new Adapter(context);
        adapter.submitData(name, state, phone, email, age, gender, bloodgroup, address, memmber_added_by,new Adapter.SynceDataListener<BinForRegister>() {
                    @Override
                    public void onSynced(BinForRegister bin) {
                        // A null result is ignored with no message. A message containing "Error:"
                        // is shown as is, and any other message counts as success.
                        if (bin != null && !bin.getMessage().contains("Error:")) {
                            Toast.makeText(context, getResources().getString(R.string.record_success_msg), Toast.LENGTH_LONG).show();
                            // Resetting before starting ThankYou means that when ThankYou
                            // finishes, the user comes back to an empty form with default picker
                            // values.
                            resetData();
                            startActivity(new Intent(context, ThankYou.class));
                        } else if (bin != null) {
                            Utils.showToast(context, bin.getMessage());
                        }
                    }
                });
    }

    private void resetData() {
        edt_Name.setText("");
        edt_Address.setText("");
        edt_member_added_by.setText("");
        edt_Age.setText("");
        edt_Phone.setText("");
        edt_Email.setText("");
        // Pickers return to index 0: "Chandigarh", "Gender" and "Blood Group".
        edt_State.setText(list_State.get(0));
        edt_Gender.setText(list_Gender.get(0));
        edt_BloodGroup.setText(list_BloodGroup.get(0));
        // Focus goes back to the first field so the next entry can start at once.
        edt_Name.requestFocus();
    }
}
