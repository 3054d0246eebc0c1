package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {

    /**
     * Parses a stage file into one sub-stage node per record. Creaters pick their records by
     * position in listStageNodes.
     */
    class CStageState
    {
        LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<>();

        public CStageState(String strFile)
        {
            byte [] data = Filemanager.getdata(strFile);
            // The read offset must be reset before the first read. Every getInt and getShort call
            // that follows reads in sequence from it.
            Filemanager.InitOffset();
            // Layout: a sub-stage count, then for each record three shorts, eight packed encounter
            // ints and one more short. Changing the order of these reads would misalign every
            // later field.
            int nSubStageCount = Filemanager.getInt(data);
            for (int i = 0; i < nSubStageCount;i++)
            {
                short ns1 = Filemanager.getShort(data);
                short ns2 = Filemanager.getShort(data);
                short ns3 = Filemanager.getShort(data);
                CStageState_EncounterNode [] noder = new CStageState_EncounterNode[8];
                for (int j = 0; j < 8;j++)
                {
                    noder[j] = new CStageState_EncounterNode(Filemanager.getInt(data));
                }
                short ns4 = Filemanager.getShort(data);
                listStageNodes.add(new CStageState_SubStageNode(ns1,ns2,ns3,noder,ns4));
            }
        }
    }

    class CStageState_EncounterNode
    {
        int nPos;
        int nEnemyType;
        int nCount;
        int nTurm;
        // The value packs position, enemy type, count and interval as decimal digit groups.
        public CStageState_EncounterNode(int nValue)
        {
            // A zero value leaves every field at 0. That slot is never scheduled, never spawns,
            // and already counts as finished in isAllKill.
            if (nValue != 0)
            {
                // Example: 3051204 gives nPos 3, nEnemyType 5, nCount 12 and nTurm 4. Each field
                // after nPos holds at most two digits, 0 to 99.
                nPos = nValue / 1000000;
                nEnemyType = (nValue % 1000000) / 10000;
                nCount = (nValue % 10000) / 100;
                nTurm = nValue % 100;
            }
        }
    }

    /**
     * Base creater with no-op defaults. isAllKill never reports done and NextCreater ends the
     * chain with null.
     */
    class CMonsterCreater
    {
        public CMonsterCreater()
        {
            fCreateTimes = new float[8];
        }

        public void Release()
        {

        }

        int nCreateTimeCount;
        public void CreateMonster(int nIndex)
        {


        }

        public CMonsterCreater NextCreater()
        {
            return null;
        }

        public boolean isAllKill()
        {
            return false;
        }

        float[] fCreateTimes;

        public void onSaveInstanceState( Bundle mSSI)
        {



        }

        public void RestoreSavedInstanceState( Bundle mSSI)
        {

        }
    }

    /**
     * The first step of the chain 4_1 to 4_2 to 4_3 to 4_4. Steps differ only in nSubStage and in
     * what NextCreater places between them.
     */
    class CMonsterCreater_Stage4_1 extends CMonsterCreater
    {
        CStageState m_state;
        int nSubStage = 0;
        int [] nCreateCounts;
        public CMonsterCreater_Stage4_1(CStageState mState)
        {
            super();
            nCreateCounts = new int[8];
            m_state = mState;
            {
                // Clears all eight spawn timers before new ones start, so timers left from the
                // previous creater don't call into this one.
                for(int i = 0;i < 8;i++)
                    layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for(int i = 0;i < 8;i++)
            {
                // get throws if the stage file has fewer than nSubStage + 1 records.
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0)
                {
                    // The schedule interval equals nTurm. Slots with nTurm 0 get no timer and so
                    // never spawn.
                    fCreateTimes[i] = 1.0f * node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i],fCreateTimes[i]);
                }
                else
                {
                    fCreateTimes[i] = 0f;
                }
            }
        }

        public CMonsterCreater NextCreater()
        {
            // This creater's timers and enemies are released before the next creater is built.
            Release();

            return new CMonsterCreater_Stage4_2(m_state);
        }

        public void Release()
        {
            for(int i = 0;i < 8;i++)
                layerThis.unschedule(UserInfo.strCreateNames[i]);

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill()
        {
            for(int i = 0;i < 8;i++)
            {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                // A sub-stage counts as cleared only after every slot has spawned its full nCount
                // and no spawned enemy is left.
                if (nCreateCounts[i] < node.nCount)
                    return  false;
            }
            return IsAllKillEnemy();
        }

        public void CreateMonster(int nIndex)
        {
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nIndex];
            // Once a slot reaches nCount, further timer ticks do nothing, but the timer keeps
            // running until Release.
            if (nCreateCounts[nIndex] < node.nCount )
            {
                // nPos is 1-based. A slot with a non-zero count needs nPos between 1 and the
                // length of stage.ptPos.
                CreateEnemy(node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x,
                        stage.ptPos[node.nPos - 1].y,
                        stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x,
                        stage.ptTarget[node.nPos - 1].y);
                nCreateCounts[nIndex]++;
            }
        }
    }

    class CMonsterCreater_Stage4_2 extends CMonsterCreater
    {
        CStageState m_state;
        int nSubStage = 1;
        int [] nCreateCounts;
        public CMonsterCreater_Stage4_2(CStageState mState)
        {
            super();
            nCreateCounts = new int[8];
            m_state = mState;

            {
                for(int i = 0;i < 8;i++)
                    layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for(int i = 0;i < 8;i++)
            {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0)
                {
                    fCreateTimes[i] = 1.0f * node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i],fCreateTimes[i]);
                }
                else
                {
                    fCreateTimes[i] = 0f;
                }
            }
        }

        public CMonsterCreater NextCreater()
        {
            Release();

            {
                // listPerson is a layer field, so these persons stay in place after this creater
                // is replaced.
                CPerson person = new CPerson(PersonSpriteData, 512.0f, height - 40.0f, -700.0f , 1,0);
                person.SetHelp(0.5f);
                listPerson.add(person);
            }

            {
                // This person uses the eighth target point, stage.ptTarget[7].
                CPerson person = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600.0f , 1,1);
                person.SetHelp(1.5f);
                listPerson.add(person);
            }

            return new CMonsterCreater_Stage4_3(m_state);
        }

        public void Release()
        {
            for(int i = 0;i < 8;i++)
                layerThis.unschedule(UserInfo.strCreateNames[i]);

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill()
        {
            for(int i = 0;i < 8;i++)
            {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount)
                    return  false;
            }
            return IsAllKillEnemy();
        }

        public void CreateMonster(int nIndex)
        {
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nIndex];
            if (nCreateCounts[nIndex] < node.nCount )
            {
                CreateEnemy(node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x,
                        stage.ptPos[node.nPos - 1].y,
                        stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x,
                        stage.ptTarget[node.nPos - 1].y);
                nCreateCounts[nIndex]++;
            }
        }
    }

    class CMonsterCreater_Stage4_3 extends CMonsterCreater
    {
        CStageState m_state;
        int nSubStage = 2;
        int [] nCreateCounts;
        public CMonsterCreater_Stage4_3(CStageState mState)
        {
            super();
            nCreateCounts = new int[8];
            m_state = mState;
            {
                for(int i = 0;i < 8;i++)
                    layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for(int i = 0;i < 8;i++)
            {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0)
                {
                    fCreateTimes[i] = 1.0f * node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i],fCreateTimes[i]);
                }
                else
                {
                    fCreateTimes[i] = 0f;
                }
            }
        }

        public CMonsterCreater NextCreater()
        {
            Release();

            {
                CPerson person = new CPerson(PersonSpriteData, 702.0f, height - 208.0f, -600.0f , 1,0);
                person.SetHelp(0.5f);
                listPerson.add(person);
            }

            {
                CPerson person = new CPerson(PersonSpriteData, 111.0f, height - 168.0f, -600.0f , 1,0);
                person.SetHelp(1.0f);
                listPerson.add(person);
            }

            return new CMonsterCreater_Stage4_4(m_state);
        }

        public void Release()
        {
            for(int i = 0;i < 8;i++)
                layerThis.unschedule(UserInfo.strCreateNames[i]);

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill()
        {
            for(int i = 0;i < 8;i++)
            {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount)
                    return  false;
            }
            return IsAllKillEnemy();
        }

        public void CreateMonster(int nIndex)
        {
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nIndex];
            if (nCreateCounts[nIndex] < node.nCount )
            {
                CreateEnemy(node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x,
                        stage.ptPos[node.nPos - 1].y,
                        stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x,
                        stage.ptTarget[node.nPos - 1].y);
                nCreateCounts[nIndex]++;
            }
        }
    }

    class CMonsterCreater_Stage3_9 extends CMonsterCreater
    {
        /**
         * Seven spawn points, but only ptPos[5] and ptPos[6] are used by CreateMonster.
         */
        CJunMath.Vector3 [] ptPos;
        int nCreateCount1 = 0;
        int nCreateCount2 = 0;
        public CMonsterCreater_Stage3_9()
        {
            super();
            ptPos = new CJunMath.Vector3[7];
            for (int i = 0; i < 7;i++)
                ptPos[i] = new CJunMath.Vector3();

            {
                ptPos[0].x = 156.0f;
                ptPos[0].y = height - 356.0f;
                ptPos[0].z = -500.0f;
            }
            {
                ptPos[1].x = 147.0f;
                ptPos[1].y = height - 265.0f;
                ptPos[1].z = -550.0f;
            }
            {
                ptPos[2].x = 141.0f;
                ptPos[2].y = height - 228.0f;
                ptPos[2].z = -600.0f;
            }


            {
                ptPos[3].x = 810.0f;
                ptPos[3].y = height - 148.0f;
                ptPos[3].z = -500.0f;
            }

            {
                ptPos[4].x = 224.0f;
                ptPos[4].y = height - 160.0f;
                ptPos[4].z = -700.0f;
            }


            {
                ptPos[5].x = 413.0f;
                ptPos[5].y = height - 24.0f;
                ptPos[5].z = -550.0f;
            }


            {
                ptPos[6].x = 337.0f;
                ptPos[6].y = height - 6.0f;
                ptPos[6].z = -600.0f;
            }

            // The pool holds exactly two bosses, one for each spawn slot.
            for(int i = 0;i < 2;i++) {
                dmJombieE_Boss22.SetData(new CJombieE_Boss22(BossCSpriteData, 0f, 0f, 0f));
            }

            {
                for(int i = 0;i < 8;i++)
                    layerThis.unschedule(UserInfo.strCreateNames[i]);
            }


            // Only slots 0 and 1 run, each with interval 1.0. The other six slots stay
            // unscheduled.
            fCreateTimes[0] = 1.0f;
            layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);

            fCreateTimes[1] = 1.0f;
            layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1]);

            fCreateTimes[2] = 0.0f;
            fCreateTimes[3] = 0.0f;
            fCreateTimes[4] = 0.0f;
            fCreateTimes[5] = 0.0f;
            fCreateTimes[6] = 0.0f;
            fCreateTimes[7] = 0.0f;

        }

        public CMonsterCreater NextCreater()
        {
            Release();

            // The first clear sets entry 2 to state 2. Entry 3 moves from 0 to 1, and a higher
            // state in entry 3 is left as it is. A later clear leaves both unchanged.
            if(UserInfo.MissionStageInfo[2].nState != 2)
            {
                UserInfo.MissionStageInfo[2].nState = 2;
                if(UserInfo.MissionStageInfo[3].nState == 0)
                {
                    UserInfo.MissionStageInfo[3].nState = 1;
                }
            }

            // Null ends the creater chain after this stage.
            return null;
        }

        public void Release()
        {
            layerThis.unschedule(UserInfo.strCreateNames[0]);
            layerThis.unschedule(UserInfo.strCreateNames[1]);
            layerThis.unschedule(UserInfo.strCreateNames[2]);
            layerThis.unschedule(UserInfo.strCreateNames[3]);
            layerThis.unschedule(UserInfo.strCreateNames[4]);
            layerThis.unschedule(UserInfo.strCreateNames[5]);
            layerThis.unschedule(UserInfo.strCreateNames[6]);
            layerThis.unschedule(UserInfo.strCreateNames[7]);


            // The spawn counters are reset only here. Until Release, each slot spawns at most one
            // boss.
            nCreateCount1 = 0;
            nCreateCount2 = 0;
            listJombieE_Boss22.clear();
            dmJombieE_Boss22.ReleaseAllData();
        }

        public boolean isAllKill()
        {
            // True only after both bosses have spawned and the boss list is empty again.
            return (nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieE_Boss22.size() <= 0);
        }

        public void CreateMonster(int nIndex)
        {
            switch (nIndex)
            {
                case 0:
                {
                    // Later ticks of this slot are ignored once its single boss has spawned.
                    if (nCreateCount1 == 0 )
                    {
                        // This check stops the pool from handing out more bosses than it holds. If
                        // it fails, the counter stays at 0, so the next tick tries again.
                        if(listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize()) {
                            CJombieE_Boss22 object = (CJombieE_Boss22)dmJombieE_Boss22.GetData();
                            object.SetPosition(ptPos[5].x, ptPos[5].y, ptPos[5].z);
                            object.SetTargetPos(413.0f, height - 224.0f);
                            // Picks a weak point from 0 to 4.
                            object.SetWeekPoint((int)(Math.random() * 5.0f));
                            listJombieE_Boss22.add(object);
                            nCreateCount1++;
                        }
                    }
                    break;
                }
                case 1:
                {
                    if (nCreateCount2 == 0)
                    {
                        if(listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize()) {
                            CJombieE_Boss22 object = (CJombieE_Boss22)dmJombieE_Boss22.GetData();
                            object.SetPosition(ptPos[6].x, ptPos[6].y, ptPos[6].z);
                            object.SetTargetPos(337.0f, height - 206.0f);
                            object.SetWeekPoint((int)(Math.random() * 5.0f));
                            listJombieE_Boss22.add(object);
                            nCreateCount2++;
                        }
                    }
                    break;
                }
            }
        }
    }






    SpriteManager.STSpriteData PersonSpriteData;
    SpriteManager.STSpriteData PersonManSpriteData;
    List<CPerson> listPerson;


    SpriteManager.STSpriteData BossCSpriteData;
    CJunMemoryManager dmJombieE_Boss22 ;
    List<CJombieE_Boss22> listJombieE_Boss22 ;

    CStage stage;

    GameLayer layerThis;
}
